/*
 * Inflates the call layout and finds its content container and unlock button by id, keeping both
 * with the root view. The inflate overloads end in bind, which checks each required child in turn
 * and throws a NullPointerException carrying the resource name of the first one absent.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Binds activity_call: the container of the call screens and the unlock button shown on a locked device.
 */
public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout callActivityContent;

  @NonNull
  public final Button unlockButton;

  private ActivityCallBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout callActivityContent,
      @NonNull Button unlockButton) {
    this.rootView = rootView;
    this.callActivityContent = callActivityContent;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root element's layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Last id tried; reported by the error when a lookup fails.
    int id;
    missingId: {
      id = R.id.call_activity_content;
      FrameLayout callActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (callActivityContent == null) {
        // A missing view jumps past the return to the error path.
        break missingId;
      }

      id = R.id.unlock_button;
      Button unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a FrameLayout.
      return new ActivityCallBinding((FrameLayout) rootView, callActivityContent, unlockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
