/*
 * Gives typed references to the card and the text view of view_item_category_see_more and to its
 * ConstraintLayout root. Both inflate overloads hand the inflated root to bind, which finds
 * cvSeeAll and then text by id before the private constructor runs.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds view_item_category_see_more: a category title with its see-all card.
 */
public final class ViewItemCategorySeeMoreBinding implements ViewBinding {
  /**
   * getRoot returns this; a root that is not a ConstraintLayout fails at the cast in bind, after
   * both children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvSeeAll;

  @NonNull
  public final TextView text;

  private ViewItemCategorySeeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvSeeAll,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.cvSeeAll = cvSeeAll;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCategorySeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCategorySeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching happens below when attachToParent is true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_category_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCategorySeeMoreBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child, checked in the order cvSeeAll then text, ends the search with its
    // id kept for the error message; text is never searched when cvSeeAll is absent.
    missingId: {
      id = R.id.cvSeeAll;
      MaterialCardView cvSeeAll = ChildViewFinder.findChildViewById(id, rootView);
      if (cvSeeAll == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ChildViewFinder.findChildViewById(id, rootView);
      if (text == null) {
        break missingId;
      }

      return new ViewItemCategorySeeMoreBinding((ConstraintLayout) rootView, cvSeeAll, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
