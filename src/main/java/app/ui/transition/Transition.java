/*
 * Implementations apply a resource to an ImageView target and return a boolean.
 */
package app.ui.transition;

public interface Transition {
    boolean transition(Object obj, com.bumptech.glide.request.target.ImageViewTarget<?> viewAdapter);
}
