/*
 * Binds the fragment_home layout, whose root is an AutoInsetsConstraintLayout, to typed references
 * for six required children. Both inflate overloads end in bind, which checks the ids one by one
 * and stops at the first null lookup. It then throws with that id's resource name; otherwise it
 * builds a holder whose fields never change afterwards.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.haki.ads.base.HakiAdView;
import com.google.android.material.tabs.TabLayout;
import com.wp5.R;
import com.wp5.views.layout.AutoInsetsConstraintLayout;

import util.ChildViewFinder;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * bind casts the root to AutoInsetsConstraintLayout, so a root that is not one fails with
   * ClassCastException.
   */
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adViewBottom;

  /**
   * Typed as AppCompatImageView, unlike ivMenu, so the cast in bind requires the view with this id
   * to be an AppCompatImageView or subclass; the same holds for ivSearch.
   */
  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final TabLayout tabHome;

  @NonNull
  public final ViewPager2 vpHomeSubpages;

  private FragmentHomeBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adViewBottom, @NonNull AppCompatImageView ivFilter,
      @NonNull ImageView ivMenu, @NonNull AppCompatImageView ivSearch, @NonNull TabLayout tabHome,
      @NonNull ViewPager2 vpHomeSubpages) {
    this.rootView = rootView;
    this.adViewBottom = adViewBottom;
    this.ivFilter = ivFilter;
    this.ivMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.tabHome = tabHome;
    this.vpHomeSubpages = vpHomeSubpages;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the root gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false only borrows the parent to build layout
    // params, and the explicit addView then attaches the root. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every missing child. Code after it runs only on a
    // break, and by then id names the child whose lookup failed.
    missingId: {
      id = R.id.adViewBottom;
      HakiAdView adViewBottom = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adViewBottom == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      AppCompatImageView ivFilter = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tabHome;
      TabLayout tabHome = (TabLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.vpHomeSubpages;
      ViewPager2 vpHomeSubpages = (ViewPager2) ChildViewFinder.findChildViewById(id, rootView);
      if (vpHomeSubpages == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The casts here and above throw
      // ClassCastException on a type mismatch.
      return new FragmentHomeBinding((AutoInsetsConstraintLayout) rootView, adViewBottom, ivFilter,
          ivMenu, ivSearch, tabHome, vpHomeSubpages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
