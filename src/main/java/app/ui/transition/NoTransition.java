/*
 * Holds shared single instances of both transitions. Its own transition leaves the view untouched
 * and returns false.
 */
package app.ui.transition;

public final class NoTransition implements Transition {
    public static final NoTransition NO_TRANSITION = new NoTransition();
    public static final CrossFadeTransition CROSS_FADE = new CrossFadeTransition();

    @Override
    public final boolean transition(Object obj, com.bumptech.glide.request.target.ImageViewTarget<?> glideAnimationFactory) {
        return false;
    }
}
