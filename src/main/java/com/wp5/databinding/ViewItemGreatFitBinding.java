/*
 * Wraps view_item_great_fit, whose root view is a TextView, without child lookups; bind
 * null-checks and casts the view, and both inflate overloads end in bind.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

/**
 * Binds view_item_great_fit; the header text view is the whole layout.
 */
public final class ViewItemGreatFitBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewItemGreatFitBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGreatFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemGreatFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; the view is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_great_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemGreatFitBinding bind(@NonNull View rootView) {
    // A null argument fails here naming rootView, and a view other than a TextView fails at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemGreatFitBinding((TextView) rootView);
  }
}
