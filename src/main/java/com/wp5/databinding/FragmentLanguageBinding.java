/*
 * Binds the fragment_language layout to typed references: an AutoInsetsConstraintLayout root plus
 * five required children. inflate creates the tree and defers to bind, which checks each id in
 * field order. bind either returns the filled holder or throws a NullPointerException carrying the
 * first missing id's resource name.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.wp5.views.layout.AutoInsetsConstraintLayout;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainer;

  /**
   * A ConstraintLayout inside the root. The cast in bind throws ClassCastException if the view
   * with this id is of another type.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final EpoxyRecyclerView rvLanguage;

  @NonNull
  public final TextView tvSave;

  /**
   * Only bind calls this, after all five lookups returned non-null, which matches the NonNull
   * annotations.
   */
  private FragmentLanguageBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adsContainer, @NonNull ConstraintLayout appBar,
      @NonNull FrameLayout flBack, @NonNull EpoxyRecyclerView rvLanguage,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.appBar = appBar;
    this.flBack = flBack;
    this.rvLanguage = rvLanguage;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params, and attach stays false so the
    // explicit addView below decides attachment. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and read only after a break, so its value at the throw
    // is the first missing child. For example, a missing rvLanguage stops the checks before tvSave
    // is looked up.
    missingId: {
      id = R.id.adsContainer;
      HakiAdView adsContainer = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.appBar;
      ConstraintLayout appBar = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      EpoxyRecyclerView rvLanguage = (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvSave == null) {
        break missingId;
      }

      return new FragmentLanguageBinding((AutoInsetsConstraintLayout) rootView, adsContainer, appBar,
          flBack, rvLanguage, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
