/*
 * Builds a binding for dialog_download, either by inflating it or by wrapping an existing root;
 * bind finds the ad container, the progress bar and the downloading and loading labels in that
 * order and throws on the first one absent, naming its resource.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.haki.ads.base.HakiAdView;
import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds dialog_download: the progress bar, the please-wait and downloading labels and the ad
 * container.
 */
public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HakiAdView adsContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textViewDownloading;

  @NonNull
  public final TextView textViewLoading;

  /**
   * Private, so only bind creates instances, after all four views were found.
   */
  private DialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull HakiAdView adsContainer,
      @NonNull ProgressBar progress,
      @NonNull TextView textViewDownloading,
      @NonNull TextView textViewLoading) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.progress = progress;
    this.textViewDownloading = textViewDownloading;
    this.textViewLoading = textViewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true adds it to parent, which then must be non-null.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the throw below can name the missing view.
    int id;
    // Leaving the block by break skips the return and lands on the throw.
    missingId: {
      id = R.id.adsContainer;
      HakiAdView adsContainer = ChildViewFinder.findChildViewById(id, rootView);
      if (adsContainer == null) {
        break missingId;
      }

      // Reached only after the ad container was found; later views are checked only when earlier
      // ones exist.
      id = R.id.progress;
      ProgressBar progress = ChildViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textViewDownloading;
      TextView textViewDownloading = ChildViewFinder.findChildViewById(id, rootView);
      if (textViewDownloading == null) {
        break missingId;
      }

      // Example: with every view but textViewLoading found, id is R.id.textViewLoading at the
      // break, and the message names it.
      id = R.id.textViewLoading;
      TextView textViewLoading = ChildViewFinder.findChildViewById(id, rootView);
      if (textViewLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new DialogDownloadBinding((ConstraintLayout) rootView,
          adsContainer,
          progress,
          textViewDownloading,
          textViewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
