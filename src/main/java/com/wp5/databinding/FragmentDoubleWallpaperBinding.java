/*
 * Binds the fragment_double_wallpaper layout, rooted in an AutoInsetsConstraintLayout, to an ad
 * view, an app bar with a back frame, a set-wallpaper row and label, and a ViewPager2. Both
 * inflate overloads inflate the layout without attaching it, optionally add it to the parent, and
 * pass the root to bind. bind resolves the six children in order and either returns a complete
 * holder or throws naming the first missing id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;
import com.wp5.views.layout.AutoInsetsConstraintLayout;

import util.ChildViewFinder;

public final class FragmentDoubleWallpaperBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final LinearLayout llSetWallpaper;

  @NonNull
  public final AppCompatTextView tvSetWallpaper;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the single entry point; every argument has already passed a null check and
   * a class cast there.
   */
  private FragmentDoubleWallpaperBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull ConstraintLayout appBar,
      @NonNull FrameLayout flBack, @NonNull LinearLayout llSetWallpaper,
      @NonNull AppCompatTextView tvSetWallpaper, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.appBar = appBar;
    this.flBack = flBack;
    this.llSetWallpaper = llSetWallpaper;
    this.tvSetWallpaper = tvSetWallpaper;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root has no container layout params and stays detached until the
   * caller adds getRoot().
   */
  @NonNull
  public static FragmentDoubleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root that bind needs; if
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_double_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubleWallpaperBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildView(R.id.adsContainerBottom, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.appBar;
      ConstraintLayout appBar = (ConstraintLayout) ChildViewFinder.findChildView(R.id.appBar, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = (FrameLayout) ChildViewFinder.findChildView(R.id.flBack, rootView);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.llSetWallpaper;
      LinearLayout llSetWallpaper = (LinearLayout) ChildViewFinder.findChildView(R.id.llSetWallpaper, rootView);
      if (llSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tvSetWallpaper;
      AppCompatTextView tvSetWallpaper = (AppCompatTextView) ChildViewFinder.findChildView(R.id.tvSetWallpaper, rootView);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup; each earlier one must have succeeded for control to reach it, because any
      // null leaves the labelled block at once.
      ViewPager2 viewPager = (ViewPager2) ChildViewFinder.findChildView(R.id.viewPager, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires the bound view to be an AutoInsetsConstraintLayout; a different
      // root class throws ClassCastException even with every child present.
      return new FragmentDoubleWallpaperBinding((AutoInsetsConstraintLayout) rootView,
          adsContainerBottom, appBar, flBack, llSetWallpaper, tvSetWallpaper, viewPager);
    }
    // Example: if flBack is missing, the ad view and app bar are found, id stays at R.id.flBack,
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
