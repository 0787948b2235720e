/*
 * Binds the item_banner layout, whose ConstraintLayout root contains a MaterialCardView and an
 * ImageView that must both be present. inflate produces the view tree, and bind resolves the two
 * children by id, handing them and the cast root to the private constructor. If a child is absent,
 * bind throws a NullPointerException naming the first id it could not find.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvDoubleWallpaper;

  @NonNull
  public final ImageView ivBanner;

  private ItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvDoubleWallpaper, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.cvDoubleWallpaper = cvDoubleWallpaper;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching by addView afterwards keeps root as the inflated view passed to
    // bind.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // cvDoubleWallpaper is looked up first, so with both missing the error names it; ivBanner is
    // only searched after cvDoubleWallpaper is found.
    missingId: {
      id = R.id.cvDoubleWallpaper;
      MaterialCardView cvDoubleWallpaper = (MaterialCardView) ChildViewFinder.findChildViewById(id, rootView);
      if (cvDoubleWallpaper == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivBanner == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ItemBannerBinding((ConstraintLayout) rootView, cvDoubleWallpaper, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
