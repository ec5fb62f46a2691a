/*
 * Binds the fragment_user_forwarding layout, exposing a LinearLayout container and a
 * SwipeRefreshLayout under a ConstraintLayout root. Both inflate overloads lead into bind. bind
 * resolves the two children by id in order and throws with the resource name of the first one
 * missing.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentUserForwardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout forwardingContainer;

  @NonNull
  public final SwipeRefreshLayout forwardingRefresh;

  private FragmentUserForwardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout forwardingContainer, @NonNull SwipeRefreshLayout forwardingRefresh) {
    this.rootView = rootView;
    this.forwardingContainer = forwardingContainer;
    this.forwardingRefresh = forwardingRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserForwardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserForwardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root that bind
    // expects. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_user_forwarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserForwardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the container is absent, id still holds forwarding_container at the break, so the error
      // names it even when the refresh view is missing too.
      id = R.id.forwarding_container;
      LinearLayout forwardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (forwardingContainer == null) {
        break missingId;
      }

      id = R.id.forwarding_refresh;
      SwipeRefreshLayout forwardingRefresh = ViewBindings.findChildViewById(rootView, id);
      if (forwardingRefresh == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; a layout with a different root class fails here after both
      // lookups succeed.
      return new FragmentUserForwardingBinding((ConstraintLayout) rootView, forwardingContainer,
          forwardingRefresh);
    }
    // Reached only through a break; the NullPointerException message carries the full resource
    // name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
