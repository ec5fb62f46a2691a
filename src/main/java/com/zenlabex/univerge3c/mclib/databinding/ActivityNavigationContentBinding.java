/*
 * Binds the navigation content layout: a ConstraintLayout root with two required children, an
 * ImageView and a FrameLayout. The inflate overloads build the layout and pass its root to bind.
 * bind checks the ImageView first and then the FrameLayout, throwing with the resource name of the
 * first one missing, and otherwise casts the root and builds the binding.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ActivityNavigationContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectionBar;

  @NonNull
  public final FrameLayout navActivityContent;

  private ActivityNavigationContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectionBar, @NonNull FrameLayout navActivityContent) {
    this.rootView = rootView;
    this.connectionBar = connectionBar;
    this.navActivityContent = navActivityContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the inflater returns this layout's root, not
    // the parent; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_navigation_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationContentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id when leaving the block.
    int id;
    missingId: {
      // Checked before nav_activity_content, so if both are missing the message names
      // connection_bar.
      id = R.id.connection_bar;
      ImageView connectionBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionBar == null) {
        break missingId;
      }

      id = R.id.nav_activity_content;
      FrameLayout navActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (navActivityContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both lookups succeed.
      return new ActivityNavigationContentBinding((ConstraintLayout) rootView, connectionBar,
          navActivityContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
