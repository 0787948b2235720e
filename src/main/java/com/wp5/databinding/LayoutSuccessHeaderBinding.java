/*
 * Gives typed references to the two image views of layout_success_header and to its
 * ConstraintLayout root. Inflation and direct binding both end in bind, which looks up ivHome and
 * then ivWallpaper and builds the binding only when both exist.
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

import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds layout_success_header: the applied wallpaper and the home button.
 */
public final class LayoutSuccessHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout only after both lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivWallpaper;

  private LayoutSuccessHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHome,
      @NonNull ImageView ivWallpaper) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.ivWallpaper = ivWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters without adding the view; with attachToParent true it is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_success_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuccessHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id still holding that child's id; ivHome is checked
    // first, so if both views are absent the message names ivHome.
    missingId: {
      id = R.id.ivHome;
      ImageView ivHome = ChildViewFinder.findChildViewById(id, rootView);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivWallpaper;
      ImageView ivWallpaper = ChildViewFinder.findChildViewById(id, rootView);
      if (ivWallpaper == null) {
        break missingId;
      }

      return new LayoutSuccessHeaderBinding((ConstraintLayout) rootView, ivHome, ivWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
