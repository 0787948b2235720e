package util;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * The child lookup the view-binding classes use: finds a view with the given id among the
 * descendants of rootView (rootView itself is not matched), or null.
 */
public final class ChildViewFinder {
  private ChildViewFinder() {
  }

  @Nullable
  public static <T extends View> T findChildViewById(@IdRes int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  /** The same lookup under the name some bindings call. */
  @Nullable
  public static <T extends View> T findChildView(@IdRes int id, View rootView) {
    return findChildViewById(id, rootView);
  }
}
