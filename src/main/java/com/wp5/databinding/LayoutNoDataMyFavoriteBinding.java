/*
 * Gives typed references to the two text views of layout_no_data_my_favorite and to its
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * must find both children before building the binding.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds layout_no_data_my_favorite, the empty-list placeholder with a title and a description.
 */
public final class LayoutNoDataMyFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoDataDescription;

  @NonNull
  public final TextView tvNoDataTitle;

  private LayoutNoDataMyFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNoDataDescription,
      @NonNull TextView tvNoDataTitle) {
    this.rootView = rootView;
    this.tvNoDataDescription = tvNoDataDescription;
    this.tvNoDataTitle = tvNoDataTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is attached separately when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_data_my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataMyFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // The description is searched before the title; whichever is first absent stops the search
    // with its id kept, so if both are missing the error names tvNoDataDescription.
    missingId: {
      id = R.id.tvNoDataDescription;
      TextView tvNoDataDescription = ChildViewFinder.findChildViewById(id, rootView);
      if (tvNoDataDescription == null) {
        break missingId;
      }

      id = R.id.tvNoDataTitle;
      TextView tvNoDataTitle = ChildViewFinder.findChildViewById(id, rootView);
      if (tvNoDataTitle == null) {
        break missingId;
      }

      return new LayoutNoDataMyFavoriteBinding((LinearLayout) rootView,
          tvNoDataDescription,
          tvNoDataTitle);
    }
    // The missing id is turned into its resource name and the failed lookup is reported as a
    // NullPointerException rather than left as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
