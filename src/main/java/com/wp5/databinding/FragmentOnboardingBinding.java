/*
 * Binds the fragment_onboarding layout to typed references: an AutoInsetsConstraintLayout root and
 * eight required children, among them a ViewPager2 and a DotsIndicator. inflate builds the tree
 * and passes its root to bind, which checks each id in field order. bind stops at the first null
 * lookup and throws with that id's resource name; otherwise it returns a holder whose fields are
 * each set once.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.haki.ads.base.HakiAdView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.wp5.R;
import com.wp5.views.layout.AutoInsetsConstraintLayout;

import util.ChildViewFinder;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final AutoInsetsConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainer;

  @NonNull
  public final ConstraintLayout bottomControlsContainer;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * Typed as AppCompatTextView while tvOnboarding and tvSkip are plain TextView, so bind's cast
   * requires this id's view to be an AppCompatTextView or subclass.
   */
  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final TextView tvOnboarding;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 vpOnboarding;

  /**
   * Reached only through bind once all eight children are found, so none of these arguments is
   * null.
   */
  private FragmentOnboardingBinding(@NonNull AutoInsetsConstraintLayout rootView,
      @NonNull HakiAdView adsContainer, @NonNull ConstraintLayout bottomControlsContainer,
      @NonNull DotsIndicator indicator, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatTextView tvNext, @NonNull TextView tvOnboarding, @NonNull TextView tvSkip,
      @NonNull ViewPager2 vpOnboarding) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.bottomControlsContainer = bottomControlsContainer;
    this.indicator = indicator;
    this.ivArrow = ivArrow;
    this.tvNext = tvNext;
    this.tvOnboarding = tvOnboarding;
    this.tvSkip = tvSkip;
    this.vpOnboarding = vpOnboarding;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attach stays false, and the manual addView then
    // attaches the root; bind receives the same root either way. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes id first, so on a break id holds the failing child. For example, if tvNext
    // is missing, the checks for tvOnboarding, tvSkip and vpOnboarding never run and the message
    // names tvNext.
    missingId: {
      id = R.id.adsContainer;
      HakiAdView adsContainer = (HakiAdView) ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.bottomControlsContainer;
      ConstraintLayout bottomControlsContainer = (ConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (bottomControlsContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      DotsIndicator indicator = (DotsIndicator) ChildViewFinder.findChildViewById(id, rootView);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = (AppCompatTextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvOnboarding;
      TextView tvOnboarding = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvOnboarding == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vpOnboarding;
      ViewPager2 vpOnboarding = (ViewPager2) ChildViewFinder.findChildViewById(id, rootView);
      if (vpOnboarding == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((AutoInsetsConstraintLayout) rootView, adsContainer,
          bottomControlsContainer, indicator, ivArrow, tvNext, tvOnboarding, tvSkip, vpOnboarding);
    }
    // getResourceName yields the package-qualified name, so the message shows which required id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
