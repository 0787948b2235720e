/*
 * Binds the fragment_download layout, rooted in an AutoInsetsConstraintLayout, to an ad view, an
 * AppBarLayout with a Toolbar and back icon, a progress bar, a wallpaper list, and an empty-state
 * block. The empty-state block is exposed as a LayoutNoDataMyFavoriteBinding rather than a plain
 * view. inflate always goes through bind, which resolves children in declaration order, binds the
 * included block as part of that pass, and throws on the first absent id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.views.layout.AutoInsetsConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * A nested binding built from the view under R.id.llEmpty, so its inner views come from that
   * object rather than from lookups on this root.
   */
  @NonNull
  public final LayoutNoDataMyFavoriteBinding llEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EpoxyRecyclerView rvWallpapers;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind, after the nested empty-state binding and all plain views
   * have been built and cast.
   */
  private FragmentDownloadBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView ivBack, @NonNull LayoutNoDataMyFavoriteBinding llEmpty,
      @NonNull ProgressBar progressBar, @NonNull EpoxyRecyclerView rvWallpapers,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.progressBar = progressBar;
    this.rvWallpapers = rvWallpapers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is detached and has no container layout params until the
   * caller adds getRoot().
   */
  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; attachToParent true then adds it by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildView(R.id.adsContainerBottom, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ChildViewFinder.findChildView(R.id.appBarLayout, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ChildViewFinder.findChildView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      // Kept as a plain View because it is passed straight to the nested bind instead of being
      // stored.
      View llEmpty = ChildViewFinder.findChildView(R.id.llEmpty, rootView);
      if (llEmpty == null) {
        break missingId;
      }
      // Any failure inside this nested bind stops the outer pass here, so progressBar,
      // rvWallpapers and toolbar are not looked up and the nested class's exception propagates.
      LayoutNoDataMyFavoriteBinding binding_llEmpty = LayoutNoDataMyFavoriteBinding.bind(llEmpty);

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

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildView(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the bound view must be an
      // AutoInsetsConstraintLayout for the cast to hold.
      return new FragmentDownloadBinding((AutoInsetsConstraintLayout) rootView, adsContainerBottom,
          appBarLayout, ivBack, binding_llEmpty, progressBar, rvWallpapers, toolbar);
    }
    // Example: if toolbar alone is missing, every earlier lookup passes, id ends at R.id.toolbar,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
