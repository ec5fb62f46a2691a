/*
 * Gives typed access to the fragment_user_mobile_forwarding layout: a destination
 * TextInputEditText and its TextInputLayout inside a ConstraintLayout root. The inflate overloads
 * inflate that layout and delegate to bind. bind resolves both ids in order and builds the holder
 * only if both views exist.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

public final class FragmentUserMobileForwardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText destinationInput;

  @NonNull
  public final TextInputLayout destinationInputLayout;

  private FragmentUserMobileForwardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText destinationInput,
      @NonNull TextInputLayout destinationInputLayout) {
    this.rootView = rootView;
    this.destinationInput = destinationInput;
    this.destinationInputLayout = destinationInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMobileForwardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMobileForwardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the inflated layout itself. addView then attaches it, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_mobile_forwarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMobileForwardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.destination_input;
      TextInputEditText destinationInput = ViewBindings.findChildViewById(rootView, id);
      if (destinationInput == null) {
        break missingId;
      }

      // This id is spelled destination_inputLayout, and the lookup fails unless the layout
      // declares that exact name.
      id = R.id.destination_inputLayout;
      TextInputLayout destinationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationInputLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown after
      // both lookups pass.
      return new FragmentUserMobileForwardingBinding((ConstraintLayout) rootView, destinationInput,
          destinationInputLayout);
    }
    // Only a break reaches this, with id naming destination_input or destination_inputLayout,
    // whichever was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
