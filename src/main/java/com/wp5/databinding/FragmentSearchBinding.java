/*
 * Binds the search screen layout, rooted in an AutoInsetsConstraintLayout, to a holder exposing
 * the search field with its card and icons, two Epoxy recycler views, a title, a top bar, an ad
 * view and a nested binding for the empty state. inflate builds the tree and hands its root to
 * bind, which looks up each child by id in order and throws on the first null. The empty-state
 * view is passed to LayoutNoDataMyFavoriteBinding.bind, so its children are reached through that
 * nested holder rather than through fields here.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.views.layout.AutoInsetsConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainerBottom;

  @NonNull
  public final MaterialCardView cardSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivSearch;

  /**
   * Holds the nested binding built from the view found at R.id.llEmpty, not the view itself.
   */
  @NonNull
  public final LayoutNoDataMyFavoriteBinding llEmpty;

  @NonNull
  public final FrameLayout llTopBar;

  @NonNull
  public final EpoxyRecyclerView rcvData;

  @NonNull
  public final EpoxyRecyclerView rcvTag;

  @NonNull
  public final TextView tvTitle;

  private FragmentSearchBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adsContainerBottom, @NonNull MaterialCardView cardSearch,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivSearch, @NonNull LayoutNoDataMyFavoriteBinding llEmpty,
      @NonNull FrameLayout llTopBar, @NonNull EpoxyRecyclerView rcvData,
      @NonNull EpoxyRecyclerView rcvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adsContainerBottom = adsContainerBottom;
    this.cardSearch = cardSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llEmpty = llEmpty;
    this.llTopBar = llTopBar;
    this.rcvData = rcvData;
    this.rcvTag = rcvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; the parent only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed; e.g. if etSearch is missing, id is
    // R.id.etSearch and the lookups for ivBack onward are skipped.
    missingId: {
      id = R.id.adsContainerBottom;
      HakiAdView adsContainerBottom = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainerBottom == null) {
        break missingId;
      }

      id = R.id.cardSearch;
      MaterialCardView cardSearch = (MaterialCardView) ChildViewFinder.findChildViewById(id, rootView);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ChildViewFinder.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // Cast to ImageView here, so the view at this id in this layout only needs to be an
      // ImageView.
      ImageView ivBack = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch =
          (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      // Kept as a plain View with no cast, because it is only handed to the nested binding's bind.
      View llEmpty = ChildViewFinder.findChildViewById(id, rootView);
      if (llEmpty == null) {
        break missingId;
      }
      // The nested bind runs before llTopBar and later ids are checked, and id still holds
      // R.id.llEmpty while it runs; any failure it raises for its own children does not go through
      // the message built below.
      LayoutNoDataMyFavoriteBinding binding_llEmpty = LayoutNoDataMyFavoriteBinding.bind(llEmpty);

      id = R.id.llTopBar;
      FrameLayout llTopBar = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rcvData;
      EpoxyRecyclerView rcvData = (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (rcvData == null) {
        break missingId;
      }

      id = R.id.rcvTag;
      EpoxyRecyclerView rcvTag = (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (rcvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child and the nested binding succeed, so a wrong root
      // type shows up as ClassCastException last.
      return new FragmentSearchBinding((AutoInsetsConstraintLayout) rootView, adsContainerBottom,
          cardSearch, etSearch, ivBack, ivClear, ivSearch, binding_llEmpty, llTopBar, rcvData,
          rcvTag, tvTitle);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
