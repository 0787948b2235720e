/*
 * Wraps dialog_app_update, from a fresh inflation or an existing root, in a binding that keeps the
 * root, the summary text and both buttons; every path builds it through bind.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

/**
 * View binding of dialog_app_update: the update summary and its two buttons.
 */
public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button btnClose;

  /**
   * Private, so a binding never exists with a view missing.
   */
  private DialogAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView summary,
      @NonNull Button btnUpdate, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.summary = summary;
    this.btnUpdate = btnUpdate;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup searches the root and everything below it.
    TextView summary = rootView.findViewById(R.id.summary);
    Button btnUpdate = rootView.findViewById(R.id.btnUpdate);
    Button btnClose = rootView.findViewById(R.id.btnClose);
    // All three views are checked together, and the message names the layout, not the missing id.
    if (summary == null || btnUpdate == null || btnClose == null) {
      throw new NullPointerException("Missing required view in dialog_app_update");
    }
    // A root other than a LinearLayout fails this cast.
    return new DialogAppUpdateBinding((LinearLayout) rootView, summary, btnUpdate, btnClose);
  }
}
