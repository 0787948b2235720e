/*
 * Binds the item_ad_collection layout, a NativeAdView root with five required children from the
 * haki ads library: attribution, button, card, icon and title, with no media view. Both inflate
 * overloads end in bind, which finds each child by id in declaration order and builds the binding
 * only when none is missing. Otherwise it throws a NullPointerException naming the first absent
 * id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.NativeAttribution;
import com.android.haki.ads.base.NativeButton;
import com.android.haki.ads.base.NativeCard;
import com.android.haki.ads.base.NativeIcon;
import com.android.haki.ads.base.NativeTitle;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemAdCollectionBinding implements ViewBinding {
  /**
   * Returned by getRoot as a NativeAdView, so callers can use the ad view's methods on it
   * directly.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAttribution hakiAdNativeAttribution;

  @NonNull
  public final NativeButton hakiAdNativeButton;

  @NonNull
  public final NativeCard hakiAdNativeCard;

  @NonNull
  public final NativeIcon hakiAdNativeIcon;

  @NonNull
  public final NativeTitle hakiAdNativeTitle;

  private ItemAdCollectionBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAttribution hakiAdNativeAttribution, @NonNull NativeButton hakiAdNativeButton,
      @NonNull NativeCard hakiAdNativeCard, @NonNull NativeIcon hakiAdNativeIcon,
      @NonNull NativeTitle hakiAdNativeTitle) {
    this.rootView = rootView;
    this.hakiAdNativeAttribution = hakiAdNativeAttribution;
    this.hakiAdNativeButton = hakiAdNativeButton;
    this.hakiAdNativeCard = hakiAdNativeCard;
    this.hakiAdNativeIcon = hakiAdNativeIcon;
    this.hakiAdNativeTitle = hakiAdNativeTitle;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself; attaching afterwards by
    // addView keeps that reference for bind.
    View root = inflater.inflate(R.layout.item_ad_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so the throw below reports exactly the one
    // that returned null; when all succeed, control reaches the return instead.
    missingId: {
      id = R.id.haki_ad_native_attribution;
      NativeAttribution hakiAdNativeAttribution = (NativeAttribution) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeAttribution == null) {
        break missingId;
      }

      id = R.id.haki_ad_native_button;
      NativeButton hakiAdNativeButton = (NativeButton) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeButton == null) {
        break missingId;
      }

      id = R.id.haki_ad_native_card;
      NativeCard hakiAdNativeCard = (NativeCard) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeCard == null) {
        break missingId;
      }

      id = R.id.haki_ad_native_icon;
      NativeIcon hakiAdNativeIcon = (NativeIcon) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeIcon == null) {
        break missingId;
      }

      id = R.id.haki_ad_native_title;
      NativeTitle hakiAdNativeTitle = (NativeTitle) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeTitle == null) {
        break missingId;
      }

      return new ItemAdCollectionBinding((NativeAdView) rootView, hakiAdNativeAttribution,
          hakiAdNativeButton, hakiAdNativeCard, hakiAdNativeIcon, hakiAdNativeTitle);
    }
    // Reached only by break; id then names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
