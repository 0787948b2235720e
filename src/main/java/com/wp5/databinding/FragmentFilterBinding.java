/*
 * Binds the fragment_filter layout to typed view references. inflate builds the tree and passes
 * its root to bind. bind looks up seven required children by id in field order. It either returns
 * one holder with all of them or throws naming the first id whose lookup came back null. Every
 * field is fixed at construction.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to ConstraintLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EpoxyRecyclerView rvWallpapers;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private FragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull FrameLayout flNoData,
      @NonNull ImageView ivBack, @NonNull LinearLayout llTopBar, @NonNull ProgressBar progressBar,
      @NonNull EpoxyRecyclerView rvWallpapers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.flNoData = flNoData;
    this.ivBack = ivBack;
    this.llTopBar = llTopBar;
    this.progressBar = progressBar;
    this.rvWallpapers = rvWallpapers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it create layout params
    // matching the parent without attaching. The root is then added by hand, so bind always
    // receives the inflated root. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before testing the lookup. A break therefore leaves id at the first
    // missing child, and the remaining lookups are skipped.
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.flNoData;
      FrameLayout flNoData = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvWallpapers;
      EpoxyRecyclerView rvWallpapers = (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (rvWallpapers == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentFilterBinding((ConstraintLayout) rootView, adsContainerBottom, flNoData,
          ivBack, llTopBar, progressBar, rvWallpapers, tvTitle);
    }
    // Example: with adsContainerBottom found but flNoData absent, id is still R.id.flNoData, and
    // the message ends with its resource name in package:id/flNoData form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
