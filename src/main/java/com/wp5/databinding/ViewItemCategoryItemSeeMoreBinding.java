/*
 * Wraps the MaterialCardView root of view_item_category_item_see_more with no child lookups; bind
 * null-checks the view and casts it, and both inflate overloads end there.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

/**
 * Binds view_item_category_item_see_more; the card itself is the click target.
 */
public final class ViewItemCategoryItemSeeMoreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ViewItemCategoryItemSeeMoreBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCategoryItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCategoryItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; the view is added to it below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_category_item_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCategoryItemSeeMoreBinding bind(@NonNull View rootView) {
    // A null argument fails here with a message naming rootView; a view that is not a
    // MaterialCardView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemCategoryItemSeeMoreBinding((MaterialCardView) rootView);
  }
}
