/*
 * Wraps the item_double_wallpaper layout, exposing its ConstraintLayout root and four children, a
 * favorite card, its icon and two shapeable images, as typed final fields. Both inflate overloads
 * build the view tree and pass it to bind, which looks up each child by id and constructs the
 * binding only when all four are found, so a returned instance never holds a null field.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemDoubleWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFavorite;

  @NonNull
  public final ShapeableImageView imageViewSecondary;

  @NonNull
  public final ShapeableImageView imageViewWallpaper;

  @NonNull
  public final ImageView ivFavorite;

  private ItemDoubleWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFavorite, @NonNull ShapeableImageView imageViewSecondary,
      @NonNull ShapeableImageView imageViewWallpaper, @NonNull ImageView ivFavorite) {
    this.rootView = rootView;
    this.cvFavorite = cvFavorite;
    this.imageViewSecondary = imageViewSecondary;
    this.imageViewWallpaper = imageViewWallpaper;
    this.ivFavorite = ivFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies layout
    // parameters. Attaching happens once below, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_double_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path. Because id is set before each
    // lookup, it names the first missing view in the order cvFavorite, imageViewSecondary,
    // imageViewWallpaper, ivFavorite.
    missingId: {
      id = R.id.cvFavorite;
      CardView cvFavorite = ChildViewFinder.findChildViewById(R.id.cvFavorite, rootView);
      if (cvFavorite == null) {
        break missingId;
      }

      id = R.id.imageViewSecondary;
      ShapeableImageView imageViewSecondary = ChildViewFinder.findChildViewById(R.id.imageViewSecondary, rootView);
      if (imageViewSecondary == null) {
        break missingId;
      }

      id = R.id.imageViewWallpaper;
      ShapeableImageView imageViewWallpaper = ChildViewFinder.findChildViewById(R.id.imageViewWallpaper, rootView);
      if (imageViewWallpaper == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ChildViewFinder.findChildViewById(R.id.ivFavorite, rootView);
      if (ivFavorite == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new ItemDoubleWallpaperBinding((ConstraintLayout) rootView, cvFavorite,
          imageViewSecondary, imageViewWallpaper, ivFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
