/*
 * Gives typed access to the two views of the item_external_contact_field layout: a text input
 * layout and its edit text. The inflate overloads create the tree and pass its root to bind. bind
 * requires both children under a ConstraintLayout root and throws for the first one it cannot
 * find.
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

/**
 * Holds the ConstraintLayout root and both children as final references, fixed at bind time.
 */
public final class ItemExternalContactFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText createEditFirstName;

  @NonNull
  public final TextInputLayout createEditFirstNameInputLayout;

  /**
   * Private; only bind, after both lookups succeed, creates an instance.
   */
  private ItemExternalContactFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText createEditFirstName,
      @NonNull TextInputLayout createEditFirstNameInputLayout) {
    this.rootView = rootView;
    this.createEditFirstName = createEditFirstName;
    this.createEditFirstNameInputLayout = createEditFirstNameInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalContactFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalContactFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_external_contact_field, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalContactFieldBinding bind(@NonNull View rootView) {
    // id keeps the ID of the current lookup. The edit text is checked before its input layout, so
    // if both are absent only create_edit_first_name is reported.
    int id;
    missingId: {
      id = R.id.create_edit_first_name;
      TextInputEditText createEditFirstName = ViewBindings.findChildViewById(rootView, id);
      if (createEditFirstName == null) {
        break missingId;
      }

      id = R.id.create_edit_first_name_inputLayout;
      TextInputLayout createEditFirstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditFirstNameInputLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ItemExternalContactFieldBinding((ConstraintLayout) rootView, createEditFirstName,
          createEditFirstNameInputLayout);
    }
    // With the second lookup failing, this yields
    // com.zenlabex.univerge3c.mclib:id/create_edit_first_name_inputLayout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
