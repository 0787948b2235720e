/*
 * Binds the fragment_home_page layout, a ConstraintLayout root holding one required
 * EpoxyRecyclerView with id rcv. inflate hands the inflated root to bind, which returns the holder
 * or throws naming rcv when the lookup yields null.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView rcv;

  private FragmentHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView rcv) {
    this.rootView = rootView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens via addView rather than through the inflater, so bind always gets the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv;
      EpoxyRecyclerView rcv = (EpoxyRecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (rcv == null) {
        break missingId;
      }

      return new FragmentHomePageBinding((ConstraintLayout) rootView, rcv);
    }
    // Only reached when rcv was not found, so id can only be R.id.rcv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
