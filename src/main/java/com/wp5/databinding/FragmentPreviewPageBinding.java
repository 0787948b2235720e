/*
 * Holder for the preview page layout, whose root is a ConstraintLayout with no child views
 * exposed. inflate creates the view tree and bind wraps its root, so the only access it gives is
 * getRoot.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

public final class FragmentPreviewPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentPreviewPageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens afterwards so the inflater
    // hands back the layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_preview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewPageBinding bind(@NonNull View rootView) {
    // A null root gets an explicit exception naming the argument; a non-null root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPreviewPageBinding((ConstraintLayout) rootView);
  }
}
