/*
 * Wraps the live-preview item layout, whose root is a media3 AspectRatioFrameLayout, in a holder
 * exposing its ImageView and PlayerView. Both inflate overloads end in bind, which looks up each
 * required child by id and builds the holder only when both lookups return a view; otherwise it
 * throws with the resource name of the first id that failed.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

public final class FragmentPreviewItemLiveBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final PlayerView pView;

  /**
   * Private, so instances come only from bind, after both children have been found non-null.
   */
  private FragmentPreviewItemLiveBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull ImageView ivImage, @NonNull PlayerView pView) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.pView = pView;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, while
    // a non-null parent still supplies layout params; attaching is done separately so bind
    // receives the root.
    View root = inflater.inflate(R.layout.fragment_preview_item_live, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the
    // failing id; e.g. ivImage found but pView missing leaves id at R.id.pView, and the message
    // names pView.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pView;
      PlayerView pView = (PlayerView) ChildViewFinder.findChildViewById(id, rootView);
      if (pView == null) {
        break missingId;
      }

      return new FragmentPreviewItemLiveBinding((AspectRatioFrameLayout) rootView, ivImage,
          pView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
