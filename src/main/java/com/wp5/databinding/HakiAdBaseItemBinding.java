/*
 * Wraps the haki_ad_base_item layout, whose root view is itself a HakiAdView, so the binding's
 * root and its adsContainer field are the same object. inflate creates that view, and bind only
 * checks and casts it; no child lookup takes place.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;

public final class HakiAdBaseItemBinding implements ViewBinding {
  @NonNull
  private final HakiAdView rootView;

  @NonNull
  public final HakiAdView adsContainer;

  private HakiAdBaseItemBinding(@NonNull HakiAdView rootView, @NonNull HakiAdView adsContainer) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
  }

  @Override
  @NonNull
  public HakiAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static HakiAdBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HakiAdBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.haki_ad_base_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HakiAdBaseItemBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView" rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the ad container; a root of any other class throws ClassCastException.
    HakiAdView adsContainer = (HakiAdView) rootView;

    return new HakiAdBaseItemBinding((HakiAdView) rootView, adsContainer);
  }
}
