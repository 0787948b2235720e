/*
 * Inflates bottom_sheet_set_wallpaper or wraps a root inflated elsewhere, then bind looks up seven
 * views by id in a fixed order: the three rows, the three radio buttons, then the set label. The
 * first view that is absent stops the search and becomes the exception's message; if all are
 * found, they are stored with the root in final fields.
 */
package com.wp5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.wp5.R;

import util.ChildViewFinder;

/**
 * Binds bottom_sheet_set_wallpaper: one row and radio button per target (home, lock, both) and
 * the set button.
 */
public final class BottomSheetSetWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHomeScreen;

  @NonNull
  public final LinearLayout llLockHomeScreen;

  @NonNull
  public final LinearLayout llLockScreen;

  @NonNull
  public final AppCompatRadioButton rbHomeScreen;

  @NonNull
  public final AppCompatRadioButton rbLockHomeScreen;

  @NonNull
  public final AppCompatRadioButton rbLockScreen;

  @NonNull
  public final TextView tvSetWallpaper;

  /**
   * Private, so every instance comes from bind with all seven views found.
   */
  private BottomSheetSetWallpaperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHomeScreen,
      @NonNull LinearLayout llLockHomeScreen,
      @NonNull LinearLayout llLockScreen,
      @NonNull AppCompatRadioButton rbHomeScreen,
      @NonNull AppCompatRadioButton rbLockHomeScreen,
      @NonNull AppCompatRadioButton rbLockScreen,
      @NonNull TextView tvSetWallpaper) {
    this.rootView = rootView;
    this.llHomeScreen = llHomeScreen;
    this.llLockHomeScreen = llLockHomeScreen;
    this.llLockScreen = llLockScreen;
    this.rbHomeScreen = rbHomeScreen;
    this.rbLockHomeScreen = rbLockHomeScreen;
    this.rbLockScreen = rbLockScreen;
    this.tvSetWallpaper = tvSetWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_set_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSetWallpaperBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; at a break it is the missing one.
    int id;
    // Exits only through the return at its end or through a break to the throw after it.
    missingId: {
      id = R.id.llHomeScreen;
      LinearLayout llHomeScreen = ChildViewFinder.findChildViewById(id, rootView);
      if (llHomeScreen == null) {
        break missingId;
      }

      id = R.id.llLockHomeScreen;
      LinearLayout llLockHomeScreen = ChildViewFinder.findChildViewById(id, rootView);
      if (llLockHomeScreen == null) {
        break missingId;
      }

      id = R.id.llLockScreen;
      LinearLayout llLockScreen = ChildViewFinder.findChildViewById(id, rootView);
      if (llLockScreen == null) {
        break missingId;
      }

      // The radio buttons are looked up only after all three rows were found.
      id = R.id.rbHomeScreen;
      AppCompatRadioButton rbHomeScreen = ChildViewFinder.findChildViewById(id, rootView);
      if (rbHomeScreen == null) {
        break missingId;
      }

      id = R.id.rbLockHomeScreen;
      AppCompatRadioButton rbLockHomeScreen = ChildViewFinder.findChildViewById(id, rootView);
      if (rbLockHomeScreen == null) {
        break missingId;
      }

      id = R.id.rbLockScreen;
      AppCompatRadioButton rbLockScreen = ChildViewFinder.findChildViewById(id, rootView);
      if (rbLockScreen == null) {
        break missingId;
      }

      // Last check: a missing set label is reported only when the six views before it exist.
      id = R.id.tvSetWallpaper;
      TextView tvSetWallpaper = ChildViewFinder.findChildViewById(id, rootView);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BottomSheetSetWallpaperBinding((LinearLayout) rootView,
          llHomeScreen,
          llLockHomeScreen,
          llLockScreen,
          rbHomeScreen,
          rbLockHomeScreen,
          rbLockScreen,
          tvSetWallpaper);
    }
    // Example: with rbLockScreen absent, id is R.id.rbLockScreen here, and the message ends in its
    // name in the form package:id/rbLockScreen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
