/*
 * Binds the item_category layout: a ConstraintLayout root with an ImageView thumbnail and a
 * TextView, both of which bind requires. Callers get the views either through inflate, which then
 * calls bind, or by passing an existing root to bind. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvCategories;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvCategories) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvCategories = tvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated view itself rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so a break leaves it pointing at the missing view
    // for the message below.
    missingId: {
      id = R.id.ivThumbnail;
      ImageView ivThumbnail = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvCategories;
      TextView tvCategories = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvCategories == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new ItemCategoryBinding((ConstraintLayout) rootView, ivThumbnail, tvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
