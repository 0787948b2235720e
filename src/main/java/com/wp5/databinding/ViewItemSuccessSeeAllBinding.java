/*
 * Wraps the MaterialCardView root of view_item_success_see_all with no child references; the
 * inflate overloads inflate and optionally attach the layout, then bind null-checks and casts the
 * root.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

/**
 * Binds view_item_success_see_all; the card itself is the click target.
 */
public final class ViewItemSuccessSeeAllBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ViewItemSuccessSeeAllBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSuccessSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSuccessSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is a separate step below that runs when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_success_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSuccessSeeAllBinding bind(@NonNull View rootView) {
    // A null view fails here with rootView as the message; a root that is not a card fails at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemSuccessSeeAllBinding((MaterialCardView) rootView);
  }
}
