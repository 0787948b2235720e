/*
 * Wraps the root of the layout_auto_changer_no_data layout, which exposes no child views, so bind
 * only checks and casts the root instead of searching by id. The inflate overloads inflate,
 * optionally attach to parent, then call bind.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

/**
 * Binds layout_auto_changer_no_data; the root is the whole placeholder.
 */
public final class LayoutAutoChangerNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutAutoChangerNoDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoChangerNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoChangerNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auto_changer_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoChangerNoDataBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException naming rootView; a root
    // that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutAutoChangerNoDataBinding((LinearLayout) rootView);
  }
}
