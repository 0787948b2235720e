/*
 * Binds the fragment_favourite layout, rooted in an AutoInsetsConstraintLayout, to an ad view, a
 * back icon, a top bar with a title, a progress bar, a wallpaper list, and an empty-state block.
 * The empty-state block is bound as a LayoutNoDataMyFavoriteBinding, the same nested type the
 * download screen uses. inflate inflates without attaching and hands the root to bind. bind looks
 * up children in declaration order and either returns a complete holder or throws on the first
 * missing id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.views.layout.AutoInsetsConstraintLayout;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentFavouriteBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the nested binding for the included empty-state view, not the view itself; its inner
   * views are reached through this object.
   */
  @NonNull
  public final LayoutNoDataMyFavoriteBinding llEmpty;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EpoxyRecyclerView rvWallpapers;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every child and built the nested
   * binding; fields are final thereafter.
   */
  private FragmentFavouriteBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull ImageView ivBack,
      @NonNull LayoutNoDataMyFavoriteBinding llEmpty, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressBar, @NonNull EpoxyRecyclerView rvWallpapers,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.llTopBar = llTopBar;
    this.progressBar = progressBar;
    this.rvWallpapers = rvWallpapers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container layout params and is not attached; callers
   * add getRoot() themselves.
   */
  @NonNull
  public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildView(R.id.adsContainerBottom, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ChildViewFinder.findChildView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      // Not cast, since this view is only used to build the nested binding below.
      View llEmpty = ChildViewFinder.findChildView(R.id.llEmpty, rootView);
      if (llEmpty == null) {
        break missingId;
      }
      // Bound before llTopBar and later ids are checked; if the nested bind throws, the remaining
      // outer lookups never run.
      LayoutNoDataMyFavoriteBinding binding_llEmpty = LayoutNoDataMyFavoriteBinding.bind(llEmpty);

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

      // All seven children were found; the cast requires the bound view to be an
      // AutoInsetsConstraintLayout, otherwise ClassCastException is thrown.
      return new FragmentFavouriteBinding((AutoInsetsConstraintLayout) rootView, adsContainerBottom,
          ivBack, binding_llEmpty, llTopBar, progressBar, rvWallpapers, tvTitle);
    }
    // Example: if llTopBar is missing, the ad view, back icon and empty-state block are bound, id
    // is left at R.id.llTopBar, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
