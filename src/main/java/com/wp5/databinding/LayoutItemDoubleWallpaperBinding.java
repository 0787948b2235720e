/*
 * Gives typed references to the two cards and two image views of the layout_item_double_wallpaper
 * layout and to its ConstraintLayout root. Every path, through either inflate overload or a direct
 * bind call, ends in bind, which finds all four children by id before the private constructor
 * runs.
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

/**
 * Binds layout_item_double_wallpaper: the two stacked cards (lock-screen image first, home-screen
 * image second) of one double wallpaper page.
 */
public final class LayoutItemDoubleWallpaperBinding implements ViewBinding {
  /**
   * getRoot returns this; the cast to ConstraintLayout in bind runs only after all four lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvWallpaperFirst;

  @NonNull
  public final MaterialCardView cvWallpaperSecond;

  @NonNull
  public final ImageView ivWallpaperFirst;

  @NonNull
  public final ImageView ivWallpaperSecond;

  private LayoutItemDoubleWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvWallpaperFirst,
      @NonNull MaterialCardView cvWallpaperSecond,
      @NonNull ImageView ivWallpaperFirst,
      @NonNull ImageView ivWallpaperSecond) {
    this.rootView = rootView;
    this.cvWallpaperFirst = cvWallpaperFirst;
    this.cvWallpaperSecond = cvWallpaperSecond;
    this.ivWallpaperFirst = ivWallpaperFirst;
    this.ivWallpaperSecond = ivWallpaperSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDoubleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDoubleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters without attaching; attachToParent true then adds the view
    // here and needs a non-null parent, while the one-argument inflate passes none.
    View root = inflater.inflate(R.layout.layout_item_double_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDoubleWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Cards are searched before images: cvWallpaperFirst, cvWallpaperSecond, ivWallpaperFirst,
    // ivWallpaperSecond. The first null breaks out with its id kept, so if only ivWallpaperFirst
    // is missing the error names it and ivWallpaperSecond is never searched.
    missingId: {
      id = R.id.cvWallpaperFirst;
      MaterialCardView cvWallpaperFirst = ChildViewFinder.findChildViewById(id, rootView);
      if (cvWallpaperFirst == null) {
        break missingId;
      }

      id = R.id.cvWallpaperSecond;
      MaterialCardView cvWallpaperSecond = ChildViewFinder.findChildViewById(id, rootView);
      if (cvWallpaperSecond == null) {
        break missingId;
      }

      id = R.id.ivWallpaperFirst;
      ImageView ivWallpaperFirst = ChildViewFinder.findChildViewById(id, rootView);
      if (ivWallpaperFirst == null) {
        break missingId;
      }

      id = R.id.ivWallpaperSecond;
      ImageView ivWallpaperSecond = ChildViewFinder.findChildViewById(id, rootView);
      if (ivWallpaperSecond == null) {
        break missingId;
      }

      return new LayoutItemDoubleWallpaperBinding((ConstraintLayout) rootView,
          cvWallpaperFirst,
          cvWallpaperSecond,
          ivWallpaperFirst,
          ivWallpaperSecond);
    }
    // The recorded id becomes a full resource name, for example one ending in
    // id/cvWallpaperSecond, so the message points to the exact child absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
