/*
 * Binds the fragment_auto_changer layout, rooted in an AutoInsetsConstraintLayout, to typed
 * fields. Most fields are plain views, such as the top bar, spinner field, interval row,
 * EpoxyRecyclerView and text views. Two fields are nested bindings for included sub-layouts. Both
 * inflate overloads feed bind, which resolves ids in declaration order and stops at the first
 * absent one. Included layouts are bound through their own bind methods during that pass, so a gap
 * inside them surfaces from the nested call rather than from this class's message.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.wp5.R;
import com.wp5.views.layout.AutoInsetsConstraintLayout;

import util.ChildViewFinder;

public final class FragmentAutoChangerBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final ImageView ivBack;

  /**
   * A binding object built from the view found under R.id.layoutNoData rather than the raw view,
   * so the views inside it are reached through this object without further lookups.
   */
  @NonNull
  public final LayoutAutoChangerNoDataBinding layoutNoData;

  @NonNull
  public final TextInputLayout layoutSpinner;

  /**
   * Typed as ItemAutochangeExploreBinding, not a layout class; it wraps the view found under
   * R.id.llExplore and is built during the same bind pass.
   */
  @NonNull
  public final ItemAutochangeExploreBinding llExplore;

  @NonNull
  public final LinearLayout llInterval;

  @NonNull
  public final ConstraintLayout llTopBar;

  @NonNull
  public final EpoxyRecyclerView rvAutoChanger;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final AutoCompleteTextView tvSpinner;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the two nested bindings already built and the ten plain views already cast; being
   * private, it is reachable only from bind, so no field is null or reassigned.
   */
  private FragmentAutoChangerBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull ConstraintLayout clNoData, @NonNull ImageView ivBack,
      @NonNull LayoutAutoChangerNoDataBinding layoutNoData,
      @NonNull TextInputLayout layoutSpinner, @NonNull ItemAutochangeExploreBinding llExplore,
      @NonNull LinearLayout llInterval, @NonNull ConstraintLayout llTopBar,
      @NonNull EpoxyRecyclerView rvAutoChanger, @NonNull TextView tvSave,
      @NonNull TextView tvSelect,
      @NonNull AutoCompleteTextView tvSpinner, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clNoData = clNoData;
    this.ivBack = ivBack;
    this.layoutNoData = layoutNoData;
    this.layoutSpinner = layoutSpinner;
    this.llExplore = llExplore;
    this.llInterval = llInterval;
    this.llTopBar = llTopBar;
    this.rvAutoChanger = rvAutoChanger;
    this.tvSave = tvSave;
    this.tvSelect = tvSelect;
    this.tvSpinner = tvSpinner;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root is neither attached nor given container layout params; the
   * caller adds getRoot() to its hierarchy.
   */
  @NonNull
  public static FragmentAutoChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never lets LayoutInflater attach the root, so the returned view is always the
    // layout root that bind expects; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_auto_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoChangerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.clNoData;
      ConstraintLayout clNoData = (ConstraintLayout) ChildViewFinder.findChildView(R.id.clNoData, rootView);
      if (clNoData == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ChildViewFinder.findChildView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      // Kept as a plain View with no cast, because it is only handed to the nested bind below and
      // not stored.
      View layoutNoData = ChildViewFinder.findChildView(R.id.layoutNoData, rootView);
      if (layoutNoData == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups; if the nested bind throws, the ids after
      // layoutSpinner are never checked and the exception comes from that nested class.
      LayoutAutoChangerNoDataBinding binding_layoutNoData = LayoutAutoChangerNoDataBinding.bind(layoutNoData);

      id = R.id.layoutSpinner;
      TextInputLayout layoutSpinner = (TextInputLayout) ChildViewFinder.findChildView(R.id.layoutSpinner, rootView);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.llExplore;
      View llExplore = ChildViewFinder.findChildView(R.id.llExplore, rootView);
      if (llExplore == null) {
        break missingId;
      }
      // Same pattern as layoutNoData: the found view is wrapped immediately, and any failure
      // inside it stops the outer pass here.
      ItemAutochangeExploreBinding binding_llExplore = ItemAutochangeExploreBinding.bind(llExplore);

      id = R.id.llInterval;
      LinearLayout llInterval = (LinearLayout) ChildViewFinder.findChildView(R.id.llInterval, rootView);
      if (llInterval == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      ConstraintLayout llTopBar = (ConstraintLayout) ChildViewFinder.findChildView(R.id.llTopBar, rootView);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rvAutoChanger;
      EpoxyRecyclerView rvAutoChanger = (EpoxyRecyclerView) ChildViewFinder.findChildView(R.id.rvAutoChanger, rootView);
      if (rvAutoChanger == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) ChildViewFinder.findChildView(R.id.tvSave, rootView);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = (TextView) ChildViewFinder.findChildView(R.id.tvSelect, rootView);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSpinner;
      AutoCompleteTextView tvSpinner = (AutoCompleteTextView) ChildViewFinder.findChildView(R.id.tvSpinner, rootView);
      if (tvSpinner == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ChildViewFinder.findChildView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by this point; the root cast requires the bound view to
      // be an AutoInsetsConstraintLayout, and arguments follow the constructor's order exactly.
      return new FragmentAutoChangerBinding((AutoInsetsConstraintLayout) rootView, clNoData, ivBack,
          binding_layoutNoData, layoutSpinner, binding_llExplore, llInterval, llTopBar,
          rvAutoChanger, tvSave, tvSelect, tvSpinner, tvTitle);
    }
    // Example: with tvSave absent, lookups through rvAutoChanger succeed, id is left at
    // R.id.tvSave, the message names that resource, and tvSelect onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
