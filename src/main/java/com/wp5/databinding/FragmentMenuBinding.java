/*
 * Binds the fragment_menu layout, an AutoInsetsConstraintLayout root with four required children,
 * into one holder. Both inflate overloads finish in bind, which looks up appBar, flBack, logo and
 * rvMenu in that order. It throws with the resource name of the first missing id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.wp5.views.layout.AutoInsetsConstraintLayout;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final FrameLayout flBack;

  /**
   * Declared as AppCompatImageView, so bind's cast fails unless the view with this id is one.
   */
  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final EpoxyRecyclerView rvMenu;

  private FragmentMenuBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull ConstraintLayout appBar, @NonNull FrameLayout flBack,
      @NonNull AppCompatImageView logo, @NonNull EpoxyRecyclerView rvMenu) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flBack = flBack;
    this.logo = logo;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor and lands on the throw with id still set to the lookup
    // that failed, for example R.id.logo when appBar and flBack were found.
    missingId: {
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

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      EpoxyRecyclerView rvMenu = (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (rvMenu == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is an AutoInsetsConstraintLayout and throws
      // ClassCastException otherwise.
      return new FragmentMenuBinding((AutoInsetsConstraintLayout) rootView, appBar, flBack, logo,
          rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
