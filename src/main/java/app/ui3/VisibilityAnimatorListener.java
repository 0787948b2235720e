/*
 * Prepares two views as an animation starts: the first view is made visible and raised to
 * elevation 10, and the second is lowered to 0, so the first draws on top for the whole animation.
 * Cancel, end and repeat do nothing for every kind.
 */
package app.ui3;

import android.animation.Animator;
import android.view.View;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final View view;
    public final View secondView;

    /**
     * view is the one shown and brought forward; second only has its elevation lowered, and its
     * visibility is left as it was.
     */
    public VisibilityAnimatorListener(View view, View second, int kind) {
        this.kind = kind;
        this.view = view;
        this.secondView = second;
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
            case 1:
            default:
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
        // Both kinds run the same steps, so the kind value does not change the outcome.
        switch (this.kind) {
            case 0:
                View view = this.view;
                view.setVisibility(0);
                view.setElevation(10.0f);
                this.secondView.setElevation(0.0f);
                return;
            default:
                View shown = this.view;
                shown.setVisibility(0);
                shown.setElevation(10.0f);
                this.secondView.setElevation(0.0f);
                return;
        }
    }
}
