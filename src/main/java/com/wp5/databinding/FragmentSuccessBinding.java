/*
 * Holds the success screen layout: a ConstraintLayout root with an ad view and an Epoxy recycler
 * view. inflate builds the tree and hands its root to bind, which requires both children by id and
 * throws with the first missing id's resource name before any holder is created.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.adsContainer, a different id from the adsContainerBottom field used by the
   * other screens, so shared ad setup cannot address both by one field name.
   */
  @NonNull
  public final HakiAdView adsContainer;

  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  private FragmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull HakiAdView adsContainer, @NonNull EpoxyRecyclerView epoxyRecyclerView) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.epoxyRecyclerView = epoxyRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind needs; attaching, when
    // requested, happens through addView with a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes either null lookup to one error path; e.g. adsContainer found but
    // epoxyRecyclerView missing leaves id at R.id.epoxyRecyclerView.
    missingId: {
      id = R.id.adsContainer;
      HakiAdView adsContainer = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.epoxyRecyclerView;
      EpoxyRecyclerView epoxyRecyclerView =
          (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      // Both children are known non-null here; only the root cast to ConstraintLayout can still
      // fail.
      return new FragmentSuccessBinding((ConstraintLayout) rootView, adsContainer,
          epoxyRecyclerView);
    }
    // The message carries the full resource name of the failing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
