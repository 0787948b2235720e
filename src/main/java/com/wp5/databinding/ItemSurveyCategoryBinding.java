/*
 * Wraps the item_survey_category layout, a ConstraintLayout with two shapeable images, a selection
 * indicator image and a category name label, each exposed as a typed final field. inflate builds
 * the tree and calls bind, which resolves the four children by id in a fixed order. It returns a
 * binding only when all four are found and otherwise throws naming the first missing one.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemSurveyCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBgTitle;

  @NonNull
  public final ShapeableImageView ivCategoryImages;

  @NonNull
  public final ImageView ivSelectionIndicator;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Private so every instance comes from bind, which has already null-checked each view passed in.
   */
  private ItemSurveyCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBgTitle, @NonNull ShapeableImageView ivCategoryImages,
      @NonNull ImageView ivSelectionIndicator, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivBgTitle = ivBgTitle;
    this.ivCategoryImages = ivCategoryImages;
    this.ivSelectionIndicator = ivSelectionIndicator;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view. The addView below attaches it once
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_survey_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is ivBgTitle, ivCategoryImages, ivSelectionIndicator, tvCategoryName. A
    // null stops the sequence, and id keeps the value of the failed lookup for the message.
    missingId: {
      id = R.id.ivBgTitle;
      ShapeableImageView ivBgTitle = ChildViewFinder.findChildViewById(R.id.ivBgTitle, rootView);
      if (ivBgTitle == null) {
        break missingId;
      }

      id = R.id.ivCategoryImages;
      ShapeableImageView ivCategoryImages = ChildViewFinder.findChildViewById(R.id.ivCategoryImages, rootView);
      if (ivCategoryImages == null) {
        break missingId;
      }

      id = R.id.ivSelectionIndicator;
      ImageView ivSelectionIndicator = ChildViewFinder.findChildViewById(R.id.ivSelectionIndicator, rootView);
      if (ivSelectionIndicator == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ChildViewFinder.findChildViewById(R.id.tvCategoryName, rootView);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ItemSurveyCategoryBinding((ConstraintLayout) rootView, ivBgTitle, ivCategoryImages,
          ivSelectionIndicator, tvCategoryName);
    }
    // Reached only through a break; getResourceName converts the failing id to its name so the
    // NullPointerException text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
