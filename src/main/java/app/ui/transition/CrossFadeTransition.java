/*
 * Acts both as a transition and as a factory of transitions. getTransition returns NoTransition
 * for every argument rather than this cross-fade. transition replaces the target view's drawable
 * with a 300 ms TransitionDrawable that runs from the old content to the new, and returns true,
 * whereas NoTransition returns false.
 */
package app.ui.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public final class CrossFadeTransition implements Transition, TransitionFactory {
    @Override
    public final Transition getTransition(int i10) {
        return NoTransition.NO_TRANSITION;
    }

    // Fades from the view's current drawable (or a transparent one) to the new drawable.
    @Override
    public final boolean transition(Object obj, com.bumptech.glide.request.target.ImageViewTarget<?> glideAnimationFactory) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = glideAnimationFactory.getView();
        Drawable drawable2 = imageView.getDrawable();
        if (drawable2 == null) {
            // With no current drawable, a fully transparent ColorDrawable (color 0) becomes the
            // start layer, so the new image fades in from nothing.
            drawable2 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
        // With cross-fade off, the first layer stays fully drawn while the second fades in over
        // it, so a translucent new image shows the old one beneath it.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(300);
        imageView.setImageDrawable(transitionDrawable);
        return true;
    }
}
