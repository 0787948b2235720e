/*
 * Binds the fragment_category layout, rooted in a ConstraintLayout, to typed fields for a bottom
 * ad view, a no-data frame, a back icon, a top bar, a progress bar, a wallpaper list and a title.
 * Instances come either from inflate, which forwards to bind, or from bind called directly on an
 * already inflated view. bind checks all seven children in order and throws on the first one not
 * found, so callers never receive a partly filled holder.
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

public final class FragmentCategoryBinding implements ViewBinding {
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
   * Private and only called from bind once every lookup has returned a view of the expected class;
   * fields are final afterwards.
   */
  private FragmentCategoryBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Without a parent the root is not attached and gets no container layout params; callers must
   * place getRoot() themselves.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent; the
    // parent, when given, only supplies layout params, and addView below runs on it unchecked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.adsContainerBottom;
      // The found view is cast to HakiAdView; a view of another class under this id makes bind
      // throw ClassCastException rather than the missing-view NullPointerException.
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildView(R.id.adsContainerBottom, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.flNoData;
      FrameLayout flNoData = (FrameLayout) ChildViewFinder.findChildView(R.id.flNoData, rootView);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ChildViewFinder.findChildView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = (LinearLayout) ChildViewFinder.findChildView(R.id.llTopBar, rootView);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ChildViewFinder.findChildView(R.id.progressBar, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvWallpapers;
      EpoxyRecyclerView rvWallpapers = (EpoxyRecyclerView) ChildViewFinder.findChildView(R.id.rvWallpapers, rootView);
      if (rvWallpapers == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ChildViewFinder.findChildView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven children were found; the bound view must itself be a
      // ConstraintLayout or the cast throws.
      return new FragmentCategoryBinding((ConstraintLayout) rootView, adsContainerBottom, flNoData,
          ivBack, llTopBar, progressBar, rvWallpapers, tvTitle);
    }
    // Example: if adsContainerBottom is absent, the block is left on the first check with id at
    // R.id.adsContainerBottom, and none of the other six ids are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
