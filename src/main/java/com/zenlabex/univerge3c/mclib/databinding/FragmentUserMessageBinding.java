/*
 * Wraps the fragment_user_message layout, whose ConstraintLayout root holds a TextInputEditText
 * and its TextInputLayout. inflate builds the view tree and passes it to bind. bind finds both
 * children by id and constructs the holder, or throws naming the first id not found.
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

public final class FragmentUserMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText messageEdit;

  @NonNull
  public final TextInputLayout messageEditLayout;

  private FragmentUserMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText messageEdit, @NonNull TextInputLayout messageEditLayout) {
    this.rootView = rootView;
    this.messageEdit = messageEdit;
    this.messageEditLayout = messageEditLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps root as the layout's own top view. A null parent
    // with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.fragment_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run message_edit first, then message_edit_layout. The first null result ends the
    // block with id set to that view's id.
    missingId: {
      id = R.id.message_edit;
      TextInputEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.message_edit_layout;
      TextInputLayout messageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element must be that class.
      return new FragmentUserMessageBinding((ConstraintLayout) rootView, messageEdit,
          messageEditLayout);
    }
    // Converts the failing id to its resource name, so the exception identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
