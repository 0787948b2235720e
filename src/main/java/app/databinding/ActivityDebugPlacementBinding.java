/*
 * Looks up the debug placement screen's views once and holds them as fields, so callers reach them
 * without repeated findViewById. Only bind builds an instance: it resolves each child id under the
 * given root, stops if any is absent, and casts the root to LinearLayout. getRoot returns that
 * same root for the ViewBinding contract.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.wp5.R;

/**
 * View binding of activity_debug_placement: toolbar, search field, ad-type chips, the count and
 * the placement list.
 */
public final class ActivityDebugPlacementBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is typed LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView summary;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private ActivityDebugPlacementBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SearchView searchView, @NonNull ChipGroup chipGroup, @NonNull TextView summary,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.chipGroup = chipGroup;
    this.summary = summary;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugPlacementBinding bind(@NonNull View rootView) {
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    SearchView searchView = rootView.findViewById(R.id.searchView);
    ChipGroup chipGroup = rootView.findViewById(R.id.chipGroup);
    TextView summary = rootView.findViewById(R.id.summary);
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    // All five views are required. A null from any lookup means the inflated layout lacks that id,
    // and binding stops with NullPointerException instead of returning a partly bound object.
    if (toolbar == null || searchView == null || chipGroup == null || summary == null
        || recyclerView == null) {
      throw new NullPointerException("Missing required view in activity_debug_placement");
    }
    // The cast throws ClassCastException when the given root is not a LinearLayout, for example a
    // view inflated from another layout.
    return new ActivityDebugPlacementBinding((LinearLayout) rootView, toolbar, searchView,
        chipGroup, summary, recyclerView);
  }
}
