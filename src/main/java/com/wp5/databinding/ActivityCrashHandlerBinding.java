/*
 * Inflates activity_crash_handler or wraps an already inflated root, finds the input, button and
 * link text by id, and holds them with the root in final fields; both inflate overloads end in
 * bind.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

/**
 * View binding of activity_crash_handler: the feedback input, the restart button and the
 * error-details link.
 */
public final class ActivityCrashHandlerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView linkText;

  /**
   * Private, so instances come only from bind after every view was found.
   */
  private ActivityCrashHandlerBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull Button button, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.input = input;
    this.button = button;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crash_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashHandlerBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all its descendants.
    EditText input = rootView.findViewById(R.id.input);
    Button button = rootView.findViewById(R.id.button);
    TextView linkText = rootView.findViewById(R.id.linkText);
    // One message for any missing view, without naming which one.
    if (input == null || button == null || linkText == null) {
      throw new NullPointerException("Missing required view in activity_crash_handler");
    }
    // The root must be a LinearLayout, or the cast throws.
    return new ActivityCrashHandlerBinding((LinearLayout) rootView, input, button, linkText);
  }
}
