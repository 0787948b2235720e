/*
 * Builds a binding for bottom_sheet_download from a fresh inflation or an existing root: bind
 * looks up the ad container, then the 4K row, then the Full HD row, and on the first one absent
 * throws with that view's resource name.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds bottom_sheet_download: one row per quality (Full HD, 4K) and the ad container.
 */
public final class BottomSheetDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final LinearLayout ll4K;

  @NonNull
  public final LinearLayout llFullHD;

  private BottomSheetDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull HakiAdView adsContainerBottom,
      @NonNull LinearLayout ll4K,
      @NonNull LinearLayout llFullHD) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.ll4K = ll4K;
    this.llFullHD = llFullHD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent the root is added to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDownloadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The labeled block is left either by the return at its end or by a break into the throw
    // below.
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      // Example: if ll4K is absent, id is R.id.ll4K at the break, the message names it, and
      // llFullHD is never looked up.
      id = R.id.ll4K;
      LinearLayout ll4K = ChildViewFinder.findChildViewById(id, rootView);
      if (ll4K == null) {
        break missingId;
      }

      id = R.id.llFullHD;
      LinearLayout llFullHD = ChildViewFinder.findChildViewById(id, rootView);
      if (llFullHD == null) {
        break missingId;
      }

      // The root must be a LinearLayout here.
      return new BottomSheetDownloadBinding((LinearLayout) rootView,
          adsContainerBottom,
          ll4K,
          llFullHD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
