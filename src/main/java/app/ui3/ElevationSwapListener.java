/*
 * Finishes a two-view swap animation by moving one view in front of the other and then running a
 * follow-up action. Only the end callback acts; cancel, repeat and start ignore every kind.
 */
package app.ui3;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ElevationSwapListener implements Animator.AnimatorListener {
    public final int kind;
    public final View firstView;
    public final View secondView;
    public final Function0<?> onEnd;

    /**
     * onEnd must be a FadeSwapAction for kind 0 and a SequentialAnimationAction for any other
     * kind, or the cast in onAnimationEnd fails.
     */
    public ElevationSwapListener(View view, View second, Function0<?> voidCallback, int kind) {
        this.kind = kind;
        this.firstView = view;
        this.secondView = second;
        this.onEnd = voidCallback;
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
            // Kind 0 restores firstView to full opacity and drops it to elevation 0 behind
            // secondView, which is raised to 10, and only then invokes the fade action.
            case 0:
                View first = this.firstView;
                View second = this.secondView;
                first.setAlpha(1.0f);
                second.setElevation(10.0f);
                first.setElevation(0.0f);
                ((FadeSwapAction) this.onEnd).invoke();
                return;
            // Other kinds do the opposite and leave opacity alone: firstView ends at elevation 10
            // and secondView at 0 before the sequential action runs.
            default:
                View front = this.firstView;
                front.setElevation(10.0f);
                View back = this.secondView;
                back.setElevation(0.0f);
                SequentialAnimationAction sequentialAnimationAction = (SequentialAnimationAction) this.onEnd;
                sequentialAnimationAction.invoke();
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
