/*
 * Wraps the MaterialCardView root of view_item_home_categories_upload and exposes no children, so
 * bind needs no id lookups, only a null check and a cast. Both inflate overloads inflate the
 * layout and call bind.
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
 * Binds view_item_home_categories_upload; the card itself is the click target.
 */
public final class ViewItemHomeCategoriesUploadBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ViewItemHomeCategoriesUploadBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeCategoriesUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeCategoriesUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent gives layout parameters but not a place in the tree; the add
    // below covers attachToParent true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_home_categories_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeCategoriesUploadBinding bind(@NonNull View rootView) {
    // Null fails with a message naming rootView; a root of another type fails at the
    // MaterialCardView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemHomeCategoriesUploadBinding((MaterialCardView) rootView);
  }
}
