/*
 * Wraps the item_home_tag layout: a MaterialCardView root containing a check icon and a tag label,
 * exposed as typed final fields. inflate creates the tree and defers to bind, which finds ivCheck
 * then tvTag by id and builds the binding only when both exist.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.wp5.R;

import util.ChildViewFinder;

public final class ItemHomeTagBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final TextView tvTag;

  private ItemHomeTagBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView ivCheck,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if non-null, only supplies layout
    // parameters before the optional addView.
    View root = inflater.inflate(R.layout.item_home_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTagBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup returned null. Because id is updated before each
    // lookup, a layout missing both children reports ivCheck, the first one tried.
    missingId: {
      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ChildViewFinder.findChildViewById(R.id.ivCheck, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ChildViewFinder.findChildViewById(R.id.tvTag, rootView);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView.
      return new ItemHomeTagBinding((MaterialCardView) rootView, ivCheck, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
