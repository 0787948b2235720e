/*
 * Wraps the item_language layout, a LinearLayout row with a radio button, an image and a text
 * label, each exposed as a typed final field. Both inflate overloads end in bind, which looks up
 * cbSelected, ivLanguage and tvLanguage in that order and either returns a binding whose fields
 * are all non-null or throws for the first child it cannot find.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton cbSelected;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final TextView tvLanguage;

  private ItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton cbSelected, @NonNull ImageView ivLanguage,
      @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.ivLanguage = ivLanguage;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the view is attached at most once, by the addView call below
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the code after this block and skips the remaining lookups.
    // id then still holds the failing id, which the error message resolves to a resource name.
    missingId: {
      id = R.id.cbSelected;
      AppCompatRadioButton cbSelected = ChildViewFinder.findChildViewById(R.id.cbSelected, rootView);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.ivLanguage;
      ImageView ivLanguage = ChildViewFinder.findChildViewById(R.id.ivLanguage, rootView);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ChildViewFinder.findChildViewById(R.id.tvLanguage, rootView);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ItemLanguageBinding((LinearLayout) rootView, cbSelected, ivLanguage, tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
