/*
 * Wraps the item_survey layout: a ConstraintLayout root with a title row, a title image and an
 * EpoxyRecyclerView for categories, all exposed as typed final fields. Both inflate paths end in
 * bind, which looks up imgTitle, llTitle and rvCategories in that order and throws for the first
 * one it cannot find, so a returned binding has every field set.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final EpoxyRecyclerView rvCategories;

  private ItemSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgTitle,
      @NonNull LinearLayout llTitle, @NonNull EpoxyRecyclerView rvCategories) {
    this.rootView = rootView;
    this.imgTitle = imgTitle;
    this.llTitle = llTitle;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control, so the view is added to parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first. If imgTitle and llTitle resolve but rvCategories does not,
    // the break leaves id as R.id.rvCategories and the error names it.
    missingId: {
      id = R.id.imgTitle;
      ImageView imgTitle = ChildViewFinder.findChildViewById(R.id.imgTitle, rootView);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ChildViewFinder.findChildViewById(R.id.llTitle, rootView);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      EpoxyRecyclerView rvCategories = ChildViewFinder.findChildViewById(R.id.rvCategories, rootView);
      if (rvCategories == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, failing with ClassCastException for any other root
      // type.
      return new ItemSurveyBinding((ConstraintLayout) rootView, imgTitle, llTitle, rvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
