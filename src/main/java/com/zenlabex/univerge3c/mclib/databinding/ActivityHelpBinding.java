/*
 * Inflates the help layout and binds its web view and two navigation buttons by id, storing them
 * in final fields alongside the root. inflate hands the inflated view to bind, which searches for
 * the web view, previous and next in order and throws a NullPointerException naming the first id
 * not found.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Binds activity_help: the web view that shows the help pages and its back and forward buttons.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Button previous;

  @NonNull
  public final Button next;

  private ActivityHelpBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webView,
      @NonNull Button previous,
      @NonNull Button next) {
    this.rootView = rootView;
    this.webView = webView;
    this.previous = previous;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root loses its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually after inflation; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the exception below can report which view was absent.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.previous;
      Button previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        // Ending the block here skips construction and reaches the throw.
        break missingId;
      }

      // The cast needs the root view to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityHelpBinding((LinearLayout) rootView, webView, previous, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
