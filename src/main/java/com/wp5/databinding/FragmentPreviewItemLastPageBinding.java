/*
 * Binds the fragment_preview_item_last_page layout, a ConstraintLayout root holding a HakiAdView
 * and a LinearLayout, to typed references. inflate defers to bind, which looks up
 * adsContainerBottom and then llSeeAll. It throws naming the first one whose lookup yields null,
 * so a holder exists only with both present.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentPreviewItemLastPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final LinearLayout llSeeAll;

  /**
   * Called only from bind, after both lookups returned non-null.
   */
  private FragmentPreviewItemLastPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull LinearLayout llSeeAll) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.llSeeAll = llSeeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewItemLastPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewItemLastPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand keeps bind's input the
    // inflated root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preview_item_last_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewItemLastPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.llSeeAll;
      LinearLayout llSeeAll = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llSeeAll == null) {
        break missingId;
      }

      return new FragmentPreviewItemLastPageBinding((ConstraintLayout) rootView, adsContainerBottom,
          llSeeAll);
    }
    // Example: if adsContainerBottom is absent, id is still R.id.adsContainerBottom, llSeeAll is
    // never looked up, and the message names adsContainerBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
