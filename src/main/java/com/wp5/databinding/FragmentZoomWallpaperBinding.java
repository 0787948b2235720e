/*
 * Gives typed, final references to fifteen child views of the fragment_zoom_wallpaper layout plus
 * its root ConstraintLayout. The children include a media3 PlayerView, several image and text
 * views, and the frame and constraint layouts around them. Both inflate overloads funnel into
 * bind, which looks up each child by id in a fixed order and only then calls the private
 * constructor, so a binding object exists only when every view was found. A missing view ends
 * binding with a NullPointerException naming the first absent id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentZoomWallpaperBinding implements ViewBinding {
  /**
   * The inflated layout's top view; it is private and reached only through getRoot, while the
   * child views below are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLockScreen;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flGoToLock;

  @NonNull
  public final FrameLayout flWallpaper;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivGoToLock;

  @NonNull
  public final ImageView ivIconList;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwipeUp;

  @NonNull
  public final ConstraintLayout llTopBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvSwipeUp;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked non-null there.
   */
  private FragmentZoomWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLockScreen, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flGoToLock, @NonNull FrameLayout flWallpaper,
      @NonNull ImageView imageViewThumbnail, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivGoToLock, @NonNull ImageView ivIconList,
      @NonNull ImageView ivLock, @NonNull ImageView ivSwipeUp,
      @NonNull ConstraintLayout llTopBar, @NonNull PlayerView playerView,
      @NonNull TextView tvDay, @NonNull TextView tvSwipeUp, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clLockScreen = clLockScreen;
    this.flBack = flBack;
    this.flGoToLock = flGoToLock;
    this.flWallpaper = flWallpaper;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivBack = ivBack;
    this.ivGoToLock = ivGoToLock;
    this.ivIconList = ivIconList;
    this.ivLock = ivLock;
    this.ivSwipeUp = ivSwipeUp;
    this.llTopBar = llTopBar;
    this.playerView = playerView;
    this.tvDay = tvDay;
    this.tvSwipeUp = tvSwipeUp;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. The add, when wanted, happens next, so the inflated root, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_zoom_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a later break leaves this labelled block, id
    // still holds the one that came back null. For example, if tvDay is absent, the checks stop
    // there, the message names tvDay's resource, and the two views after it are never looked up.
    missingId: {
      id = R.id.clLockScreen;
      ConstraintLayout clLockScreen = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (clLockScreen == null) {
        break missingId;
      }

      id = R.id.fl_Back;
      FrameLayout flBack = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_go_to_lock;
      FrameLayout flGoToLock = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (flGoToLock == null) {
        break missingId;
      }

      // This id is written as an integer literal instead of an R.id constant, but it is looked up
      // and reported the same way as the others.
      id = 2131362203;
      FrameLayout flWallpaper = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (flWallpaper == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGoToLock;
      AppCompatImageView ivGoToLock = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivGoToLock == null) {
        break missingId;
      }

      id = R.id.ivIconList;
      ImageView ivIconList = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivIconList == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwipeUp;
      ImageView ivSwipeUp = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivSwipeUp == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      ConstraintLayout llTopBar = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llTopBar == null) {
        break missingId;
      }

      id = 2131362545;
      PlayerView playerView = (PlayerView) ChildViewFinder.findChildViewById(id, rootView);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvSwipeUp;
      TextView tvSwipeUp = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvSwipeUp == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when no check broke out; the root itself is cast, so it must be a
      // ConstraintLayout.
      return new FragmentZoomWallpaperBinding((ConstraintLayout) rootView, clLockScreen, flBack,
          flGoToLock, flWallpaper, imageViewThumbnail, ivBack, ivGoToLock, ivIconList, ivLock,
          ivSwipeUp, llTopBar, playerView, tvDay, tvSwipeUp, tvTime);
    }
    // Only reached through a break; getResourceName turns the failed id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
