/*
 * Binds the item_category_large layout: a ConstraintLayout root whose subtree must hold a
 * LinearLayout, a ShapeableImageView and a TextView. inflate creates the views, and bind looks up
 * the three children by id in that order, building the binding only when all exist. Otherwise it
 * throws a NullPointerException with the resource name of the first missing id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemCategoryLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout; bind casts the view found under clThumbnail to that class.
   */
  @NonNull
  public final LinearLayout clThumbnail;

  @NonNull
  public final ShapeableImageView ivCategory;

  @NonNull
  public final TextView tvCategory;

  private ItemCategoryLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clThumbnail, @NonNull ShapeableImageView ivCategory,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.clThumbnail = clThumbnail;
    this.ivCategory = ivCategory;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the new view; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.item_category_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryLargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run clThumbnail, then ivCategory, then tvCategory. For example, if only ivCategory
    // is missing, tvCategory is never searched and the exception names ivCategory.
    missingId: {
      id = R.id.clThumbnail;
      LinearLayout clThumbnail = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (clThumbnail == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ShapeableImageView ivCategory = (ShapeableImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvCategory == null) {
        break missingId;
      }

      return new ItemCategoryLargeBinding((ConstraintLayout) rootView, clThumbnail, ivCategory,
          tvCategory);
    }
    // Only reached through a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
