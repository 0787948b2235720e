/*
 * Holds the splash screen layout: a ConstraintLayout root with a logo card, a progress bar and an
 * ImageView. inflate passes the inflated root to bind, which looks up the three children in order
 * and builds the holder only when all are found, otherwise throwing with the name of the first
 * missing id.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLogo;

  @NonNull
  public final ProgressBar progress;

  /**
   * Declared as an ImageView, so it has no TextView text methods; whatever the layout shows here
   * must be set as image content.
   */
  @NonNull
  public final ImageView tvAppName;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvLogo,
      @NonNull ProgressBar progress, @NonNull ImageView tvAppName) {
    this.rootView = rootView;
    this.cvLogo = cvLogo;
    this.progress = progress;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; a non-null parent still provides layout
    // params before addView.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // Trace: with cvLogo and progress present but tvAppName missing, id ends at R.id.tvAppName and
    // the exception names it; a missing cvLogo stops the search at once.
    missingId: {
      id = R.id.cvLogo;
      CardView cvLogo = (CardView) ChildViewFinder.findChildViewById(id, rootView);
      if (cvLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      ImageView tvAppName = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (tvAppName == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type is reported only when all three children
      // exist.
      return new FragmentSplashBinding((ConstraintLayout) rootView, cvLogo, progress, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
