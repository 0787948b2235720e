/*
 * Applies a cleanup step when an animation ends, with kind choosing the target and the step; the
 * other three callbacks do nothing. Kind 0 makes a View fully opaque, kind 1 returns a View to
 * zero vertical translation, and other kinds unlock swiping on a ZoomWallpaperFragment and notify
 * its view model.
 */
package app.ui3;

import android.animation.Animator;
import android.view.View;

import com.wp5.screen.zoom.ZoomWallpaperFragment;

public final class ViewAnimationListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    /**
     * target must be a View for kinds 0 and 1 and a ZoomWallpaperFragment for any other kind, or
     * the cast in onAnimationEnd fails.
     */
    public ViewAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((View) this.target).setAlpha(1.0f);
                return;
            case 1:
                ((View) this.target).setTranslationY(0.0f);
                return;
            default:
                ZoomWallpaperFragment zoomWallpaperFragment = (ZoomWallpaperFragment) this.target;
                // The lock is cleared before the view model is notified, so code reached from
                // onSwipeAnimationEnd already sees swiping unlocked.
                zoomWallpaperFragment.swipeLocked = false;
                zoomWallpaperFragment.getZoomViewModel().onSwipeAnimationEnd();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return;
        }
    }
}
