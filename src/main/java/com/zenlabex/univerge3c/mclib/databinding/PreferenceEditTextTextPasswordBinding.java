/*
 * Holds typed references to the views of the preference_edit_text_text_password layout: a
 * ScrollView root, a TextInputEditText, its TextInputLayout and a message text view. Callers
 * either inflate the layout here or pass an already inflated root to bind. Both paths go through
 * bind, which either returns a complete binding or throws NullPointerException naming the first
 * required child it could not find.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

public final class PreferenceEditTextTextPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public static PreferenceEditTextTextPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a container; its layout_
    // attributes only take effect once it is added with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditTextTextPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, never for attaching; attaching happens on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_edit_text_text_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  private PreferenceEditTextTextPasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText edit, @NonNull TextInputLayout editLayout,
      @NonNull AppCompatTextView message) {
    // Each field is assigned once, and the private constructor is reached only from bind after
    // every lookup has returned a view.
    this.rootView = rootView;
    this.edit = edit;
    this.editLayout = editLayout;
    this.message = message;
  }

  @NonNull
  public static PreferenceEditTextTextPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Two of the three ids come from the framework's android.R.id and one from the library's
      // R.id. Each must sit under rootView with the expected type, or the assignment throws
      // ClassCastException.
      id = android.R.id.edit;
      TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = android.R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast only at the end, after all three children are found.
      return new PreferenceEditTextTextPasswordBinding((ScrollView) rootView, edit, editLayout,
          message);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For a missing
    // edit_layout, the message carries the library's package before id/edit_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
