/*
 * Holds typed references to the views of the dialog_rewarded layout: a MaterialCardView root with
 * a background image, a close icon, a watch-ads row and three text views. Instances come only from
 * inflate or bind, and both inflate overloads end in bind. bind looks up each required child by id
 * and either builds the holder or throws, so a returned instance has every field set.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

public final class DialogRewardedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llWatchAds;

  @NonNull
  public final AppCompatTextView tvAdsIn;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only caller and runs only after every view has been found and cast;
   * the fields are final and never change afterwards.
   */
  private DialogRewardedBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivBackground,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llWatchAds,
      @NonNull AppCompatTextView tvAdsIn, @NonNull TextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.llWatchAds = llWatchAds;
    this.tvAdsIn = tvAdsIn;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() wherever it belongs.
   */
  @NonNull
  public static DialogRewardedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated root itself for bind
    // while still using the parent for layout params; passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_rewarded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ChildViewFinder.findChildView(R.id.ivBackground, rootView);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ChildViewFinder.findChildView(R.id.ivClose, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llWatchAds;
      LinearLayout llWatchAds = (LinearLayout) ChildViewFinder.findChildView(R.id.llWatchAds, rootView);
      if (llWatchAds == null) {
        break missingId;
      }

      id = R.id.tvAdsIn;
      AppCompatTextView tvAdsIn = (AppCompatTextView) ChildViewFinder.findChildView(R.id.tvAdsIn, rootView);
      if (tvAdsIn == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ChildViewFinder.findChildView(R.id.tvMessage, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ChildViewFinder.findChildView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the bound view itself to be
      // a MaterialCardView, otherwise a ClassCastException is thrown instead.
      return new DialogRewardedBinding((MaterialCardView) rootView, ivBackground, ivClose,
          llWatchAds, tvAdsIn, tvMessage, tvTitle);
    }
    // Example: if ivBackground is found but ivClose is not, id still holds R.id.ivClose, so the
    // message names that resource in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
