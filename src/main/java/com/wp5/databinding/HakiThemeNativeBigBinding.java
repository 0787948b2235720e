/*
 * Binds the haki_theme_native_big layout, whose root is a Google Mobile Ads NativeAdView holding
 * seven required children. These are attribution, button, card, icon, media and title views from
 * the haki ads library, plus a LinearLayout. inflate builds the view tree and passes its root to
 * bind, which resolves the children by id one after another and constructs the binding only once
 * all of them are present. The fields are final and public, so callers reach each view directly
 * without further lookups.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.NativeAttribution;
import com.android.haki.ads.base.NativeButton;
import com.android.haki.ads.base.NativeCard;
import com.android.haki.ads.base.NativeIcon;
import com.android.haki.ads.base.NativeMedia;
import com.android.haki.ads.base.NativeTitle;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wp5.R;

import util.ChildViewFinder;

public final class HakiThemeNativeBigBinding implements ViewBinding {
  /**
   * The NativeAdView root; getRoot returns it typed as NativeAdView, so callers get that class
   * without a cast.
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
  public final NativeMedia hakiAdNativeMedia;

  @NonNull
  public final NativeTitle hakiAdNativeTitle;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Only bind calls this, after every argument has been found.
   */
  private HakiThemeNativeBigBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAttribution hakiAdNativeAttribution, @NonNull NativeButton hakiAdNativeButton,
      @NonNull NativeCard hakiAdNativeCard, @NonNull NativeIcon hakiAdNativeIcon,
      @NonNull NativeMedia hakiAdNativeMedia, @NonNull NativeTitle hakiAdNativeTitle,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.hakiAdNativeAttribution = hakiAdNativeAttribution;
    this.hakiAdNativeButton = hakiAdNativeButton;
    this.hakiAdNativeCard = hakiAdNativeCard;
    this.hakiAdNativeIcon = hakiAdNativeIcon;
    this.hakiAdNativeMedia = hakiAdNativeMedia;
    this.hakiAdNativeTitle = hakiAdNativeTitle;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static HakiThemeNativeBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HakiThemeNativeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true; the manual addView below
    // keeps root pointing at the inflated view, which is what bind needs.
    View root = inflater.inflate(R.layout.haki_theme_native_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HakiThemeNativeBigBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip straight to the throw with id still set to
    // that lookup. For example, if haki_ad_native_media is absent, the title and llContent are
    // never searched, and the message names the media id.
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

      id = R.id.haki_ad_native_media;
      NativeMedia hakiAdNativeMedia = (NativeMedia) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeMedia == null) {
        break missingId;
      }

      id = R.id.haki_ad_native_title;
      NativeTitle hakiAdNativeTitle = (NativeTitle) ChildViewFinder.findChildViewById(id, rootView);
      if (hakiAdNativeTitle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      return new HakiThemeNativeBigBinding((NativeAdView) rootView, hakiAdNativeAttribution,
          hakiAdNativeButton, hakiAdNativeCard, hakiAdNativeIcon, hakiAdNativeMedia,
          hakiAdNativeTitle, llContent);
    }
    // getResourceName maps the failed id to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
