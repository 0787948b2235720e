/*
 * Holds the haki debugger screen's toolbar and card container, found once from the root view. Only
 * the static bind creates instances: it looks both ids up under the root, throws if either is
 * missing, and casts the root to LinearLayout, which getRoot then returns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

/** View binding of activity_haki_debugger: the toolbar and the card container. */
public final class ActivityHakiDebuggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout container;

  private ActivityHakiDebuggerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHakiDebuggerBinding bind(@NonNull View rootView) {
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    LinearLayout container = rootView.findViewById(R.id.container);
    // Both views are required, so a missing id aborts binding rather than leaving a null field.
    if (toolbar == null || container == null) {
      throw new NullPointerException("Missing required view in activity_haki_debugger");
    }
    return new ActivityHakiDebuggerBinding((LinearLayout) rootView, toolbar, container);
  }
}
