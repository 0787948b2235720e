/*
 * Gives typed references to the seven required children of the item_wallpaper layout and to its
 * ConstraintLayout root. Callers inflate through either inflate overload or wrap an existing view
 * with bind; both routes end in bind, which resolves every child by id before the private
 * constructor runs, so fields are set once and never null.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds item_wallpaper, one grid cell: the thumbnail, live and premium badges, the favourite
 * badge and the selection overlay.
 */
public final class ItemWallpaperBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast to ConstraintLayout in bind happens only after all seven lookups
   * succeed, so a wrong root type surfaces as ClassCastException only once every child was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectable;

  @NonNull
  public final MaterialCardView cvFavorite;

  @NonNull
  public final ShapeableImageView imageViewWallpaper;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivSelected;

  private ItemWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectable,
      @NonNull MaterialCardView cvFavorite,
      @NonNull ShapeableImageView imageViewWallpaper,
      @NonNull ImageView ivFavorite,
      @NonNull ImageView ivLive,
      @NonNull ImageView ivPremium,
      @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.clSelectable = clSelectable;
    this.cvFavorite = cvFavorite;
    this.imageViewWallpaper = imageViewWallpaper;
    this.ivFavorite = ivFavorite;
    this.ivLive = ivLive;
    this.ivPremium = ivPremium;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters; attaching is done separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order clSelectable, cvFavorite, imageViewWallpaper, ivFavorite,
    // ivLive, ivPremium, ivSelected; the first null leaves the block with id still set to that
    // child. For example, if ivLive is missing, the four earlier views were found, ivPremium and
    // ivSelected are never searched, and the message ends with the resource name for id/ivLive.
    missingId: {
      id = R.id.clSelectable;
      ConstraintLayout clSelectable = ChildViewFinder.findChildViewById(id, rootView);
      if (clSelectable == null) {
        break missingId;
      }

      id = R.id.cvFavorite;
      MaterialCardView cvFavorite = ChildViewFinder.findChildViewById(id, rootView);
      if (cvFavorite == null) {
        break missingId;
      }

      id = R.id.imageViewWallpaper;
      ShapeableImageView imageViewWallpaper = ChildViewFinder.findChildViewById(id, rootView);
      if (imageViewWallpaper == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ChildViewFinder.findChildViewById(id, rootView);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivLive;
      ImageView ivLive = ChildViewFinder.findChildViewById(id, rootView);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      ImageView ivPremium = ChildViewFinder.findChildViewById(id, rootView);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ChildViewFinder.findChildViewById(id, rootView);
      if (ivSelected == null) {
        break missingId;
      }

      return new ItemWallpaperBinding((ConstraintLayout) rootView,
          clSelectable,
          cvFavorite,
          imageViewWallpaper,
          ivFavorite,
          ivLive,
          ivPremium,
          ivSelected);
    }
    // Reached only by a break; the NullPointerException names the missing child, so a layout that
    // drops or renames an id fails at bind time instead of at a later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
