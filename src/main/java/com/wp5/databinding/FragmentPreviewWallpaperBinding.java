/*
 * Binds the wallpaper preview screen layout to a holder with twenty typed view references: an ad
 * view, a bottom container, action icons, Lottie animations, text labels and a ViewPager2. inflate
 * builds the view tree and passes its root to bind; bind fetches each child by id in a fixed order
 * and constructs the holder only after all twenty lookups return a view. The first lookup that
 * returns null ends the search, and bind throws a NullPointerException naming that id, so callers
 * get either a fully populated holder or an exception.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.views.layout.AutoInsetsConstraintLayout;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentPreviewWallpaperBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final AutoInsetsConstraintLayout bottomContainer;

  @NonNull
  public final LinearLayout cvApply;

  @NonNull
  public final ConstraintLayout cvSlideUp;

  @NonNull
  public final ConstraintLayout cvSwipeUp;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final LottieAnimationView ivLoadingVideo;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivWatchAds;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final ConstraintLayout llTopBar;

  @NonNull
  public final LottieAnimationView lottieSlideup;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvSwipeUp;

  @NonNull
  public final ViewPager2 vpWallpaper;

  /**
   * Only stores references, but argument order must match the call at the end of bind: many
   * parameters share a type (five ImageView, three ConstraintLayout besides the root), so a
   * swapped pair would still compile and wire the wrong views.
   */
  private FragmentPreviewWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom,
      @NonNull AutoInsetsConstraintLayout bottomContainer, @NonNull LinearLayout cvApply,
      @NonNull ConstraintLayout cvSlideUp, @NonNull ConstraintLayout cvSwipeUp,
      @NonNull FrameLayout flBack, @NonNull AppCompatImageView ivBack, @NonNull ImageView ivCrop,
      @NonNull ImageView ivDownload, @NonNull ImageView ivExpand,
      @NonNull AppCompatImageView ivFavorite, @NonNull LottieAnimationView ivLoadingVideo,
      @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivWatchAds, @NonNull LinearLayout llButton,
      @NonNull ConstraintLayout llTopBar, @NonNull LottieAnimationView lottieSlideup,
      @NonNull TextView tvApply, @NonNull TextView tvSwipeUp, @NonNull ViewPager2 vpWallpaper) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.bottomContainer = bottomContainer;
    this.cvApply = cvApply;
    this.cvSlideUp = cvSlideUp;
    this.cvSwipeUp = cvSwipeUp;
    this.flBack = flBack;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivDownload = ivDownload;
    this.ivExpand = ivExpand;
    this.ivFavorite = ivFavorite;
    this.ivLoadingVideo = ivLoadingVideo;
    this.ivPlayPause = ivPlayPause;
    this.ivWatchAds = ivWatchAds;
    this.llButton = llButton;
    this.llTopBar = llTopBar;
    this.lottieSlideup = lottieSlideup;
    this.tvApply = tvApply;
    this.tvSwipeUp = tvSwipeUp;
    this.vpWallpaper = vpWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent-derived layout params and left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; if it were
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_preview_wallpaper, parent, false);
    // A caller passing true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so at a break it holds the first missing id in this
    // order; e.g. with adsContainerBottom and bottomContainer present but cvApply absent, the
    // error names cvApply even if later views are also absent.
    missingId: {
      id = R.id.adsContainerBottom;
      // Each cast assumes the view at that id has the declared class; a view of another type fails
      // here with ClassCastException rather than the missing-view message.
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      AutoInsetsConstraintLayout bottomContainer =
          (AutoInsetsConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cvApply;
      LinearLayout cvApply = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (cvApply == null) {
        break missingId;
      }

      id = R.id.cvSlideUp;
      ConstraintLayout cvSlideUp = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (cvSlideUp == null) {
        break missingId;
      }

      id = R.id.cvSwipeUp;
      ConstraintLayout cvSwipeUp = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (cvSwipeUp == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      ImageView ivCrop = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite =
          (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivFavorite == null) {
        break missingId;
      }

      // Looked up and stored as a LottieAnimationView, so the layout must declare a Lottie view
      // under this id for the cast to succeed.
      id = R.id.ivLoadingVideo;
      LottieAnimationView ivLoadingVideo =
          (LottieAnimationView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivLoadingVideo == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivWatchAds;
      ImageView ivWatchAds = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivWatchAds == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      ConstraintLayout llTopBar = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llTopBar == null) {
        break missingId;
      }

      // The resource id uses an underscore while the field is lottieSlideup, so a missing-view
      // error for it shows the underscored name.
      id = R.id.lottie_slideup;
      LottieAnimationView lottieSlideup =
          (LottieAnimationView) ChildViewFinder.findChildViewById(id, rootView);
      if (lottieSlideup == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvSwipeUp;
      TextView tvSwipeUp = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvSwipeUp == null) {
        break missingId;
      }

      id = R.id.vpWallpaper;
      // Last lookup; reaching the constructor call means all twenty references are non-null.
      ViewPager2 vpWallpaper = (ViewPager2) ChildViewFinder.findChildViewById(id, rootView);
      if (vpWallpaper == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root of the wrong type surfaces
      // as ClassCastException only when no child is missing.
      return new FragmentPreviewWallpaperBinding((ConstraintLayout) rootView, adsContainerBottom,
          bottomContainer, cvApply, cvSlideUp, cvSwipeUp, flBack, ivBack, ivCrop, ivDownload,
          ivExpand, ivFavorite, ivLoadingVideo, ivPlayPause, ivWatchAds, llButton, llTopBar,
          lottieSlideup, tvApply, tvSwipeUp, vpWallpaper);
    }
    // getResourceName gives the full package:type/entry form, e.g. one ending in id/vpWallpaper,
    // which makes the message identify the layout id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
