/*
 * Binds the item_autochange_explore layout: a ConstraintLayout root holding a HakiAdView ad
 * container and a MaterialCardView. inflate builds the tree, and bind checks that both children
 * exist before creating the binding. If one is missing, bind throws a NullPointerException with
 * the resource name of the first one not found.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.HakiAdView;
import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemAutochangeExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final MaterialCardView cvExplore;

  private ItemAutochangeExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull MaterialCardView cvExplore) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.cvExplore = cvExplore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutochangeExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutochangeExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated view; attaching, if requested, is done by
    // addView next.
    View root = inflater.inflate(R.layout.item_autochange_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutochangeExploreBinding bind(@NonNull View rootView) {
    int id;
    // adsContainerBottom is checked first, so when both ids are missing the message names it, not
    // cvExplore.
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.cvExplore;
      MaterialCardView cvExplore = (MaterialCardView) ChildViewFinder.findChildViewById(id, rootView);
      if (cvExplore == null) {
        break missingId;
      }

      return new ItemAutochangeExploreBinding((ConstraintLayout) rootView, adsContainerBottom,
          cvExplore);
    }
    // Turns the failed id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
