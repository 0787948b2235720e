/*
 * Wraps the item_fullscreen_ad layout, whose root is a FullscreenFrameLayout holding an ad view, a
 * content ConstraintLayout and a skip image, all exposed as typed final fields. Inflating hands
 * the new tree to bind, which resolves the three children by id in order and either returns a
 * fully populated binding or throws naming the first absent view.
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

import com.android.haki.ads.base.HakiAdView;
import com.android.haki.view.FullscreenFrameLayout;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemFullscreenAdBinding implements ViewBinding {
  @NonNull
  private final FullscreenFrameLayout rootView;

  @NonNull
  public final HakiAdView adViewFullscreen;

  @NonNull
  public final ConstraintLayout clContentFullscreenAd;

  @NonNull
  public final ImageView ivSkip;

  private ItemFullscreenAdBinding(@NonNull FullscreenFrameLayout rootView,
      @NonNull HakiAdView adViewFullscreen, @NonNull ConstraintLayout clContentFullscreenAd,
      @NonNull ImageView ivSkip) {
    this.rootView = rootView;
    this.adViewFullscreen = adViewFullscreen;
    this.clContentFullscreenAd = clContentFullscreenAd;
    this.ivSkip = ivSkip;
  }

  @Override
  @NonNull
  public FullscreenFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullscreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullscreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the explicit addView below is the only attach. A null
    // parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_fullscreen_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullscreenAdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup just attempted, so after a break it identifies the
    // missing child. For example, if adViewFullscreen exists but clContentFullscreenAd does not,
    // the message names clContentFullscreenAd and ivSkip is never looked up.
    missingId: {
      id = R.id.adViewFullscreen;
      HakiAdView adViewFullscreen = ChildViewFinder.findChildViewById(R.id.adViewFullscreen, rootView);
      if (adViewFullscreen == null) {
        break missingId;
      }

      id = R.id.clContentFullscreenAd;
      ConstraintLayout clContentFullscreenAd = ChildViewFinder.findChildViewById(R.id.clContentFullscreenAd, rootView);
      if (clContentFullscreenAd == null) {
        break missingId;
      }

      id = R.id.ivSkip;
      ImageView ivSkip = ChildViewFinder.findChildViewById(R.id.ivSkip, rootView);
      if (ivSkip == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a FullscreenFrameLayout.
      return new ItemFullscreenAdBinding((FullscreenFrameLayout) rootView, adViewFullscreen,
          clContentFullscreenAd, ivSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
