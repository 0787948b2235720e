/*
 * Gives typed references to the views of the dialog_internet layout. Both inflate overloads pass
 * the inflated root to bind, which looks up each required child by id before calling the private
 * constructor, so an instance exists only with all its views.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds dialog_internet: the go-to-settings row and the cancel card.
 */
public final class DialogInternetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvCancel;

  @NonNull
  public final LinearLayout llGoToSetting;

  private DialogInternetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvCancel,
      @NonNull LinearLayout llGoToSetting) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.llGoToSetting = llGoToSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; the view is added by hand
    // below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternetBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before its lookup, so a null result breaks out with id naming the
    // first missing child, which the lines after the block turn into the exception text.
    missingId: {
      id = R.id.cvCancel;
      MaterialCardView cvCancel = ChildViewFinder.findChildViewById(id, rootView);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.llGoToSetting;
      LinearLayout llGoToSetting = ChildViewFinder.findChildViewById(id, rootView);
      if (llGoToSetting == null) {
        break missingId;
      }

      return new DialogInternetBinding((LinearLayout) rootView, cvCancel, llGoToSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
