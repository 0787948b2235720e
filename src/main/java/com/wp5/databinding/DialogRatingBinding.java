/*
 * Gives typed references to the four required children of the dialog_rating layout and to its
 * LinearLayout root. The one-argument inflate delegates with no parent; the three-argument one
 * inflates, optionally attaches, and passes the root to bind, which is the only path to the
 * private constructor.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds dialog_rating: the star row, the feedback card with its text field and the submit
 * button.
 */
public final class DialogRatingBinding implements ViewBinding {
  /**
   * Whatever view bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvFeedback;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final RecyclerView rvStars;

  @NonNull
  public final TextView tvSubmit;

  private DialogRatingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvFeedback,
      @NonNull EditText etFeedback,
      @NonNull RecyclerView rvStars,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.cvFeedback = cvFeedback;
    this.etFeedback = etFeedback;
    this.rvStars = rvStars;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it; when attachToParent is true the add happens here, and a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order (cvFeedback, etFeedback, rvStars, tvSubmit) and stop at the first
    // null; for example, if etFeedback is missing, id holds R.id.etFeedback when the block is
    // left, and rvStars and tvSubmit are never searched.
    missingId: {
      id = R.id.cvFeedback;
      MaterialCardView cvFeedback = ChildViewFinder.findChildViewById(id, rootView);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      EditText etFeedback = ChildViewFinder.findChildViewById(id, rootView);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.rvStars;
      RecyclerView rvStars = ChildViewFinder.findChildViewById(id, rootView);
      if (rvStars == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ChildViewFinder.findChildViewById(id, rootView);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogRatingBinding((LinearLayout) rootView,
          cvFeedback,
          etFeedback,
          rvStars,
          tvSubmit);
    }
    // getResourceName turns the recorded int id into its full package:type/entry name, so the
    // message names the absent child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
