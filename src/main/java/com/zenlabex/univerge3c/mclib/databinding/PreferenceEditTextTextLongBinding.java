/*
 * Binds the preference_edit_text_text_long layout, exposing its ScrollView root, an input field,
 * the TextInputLayout around it and a message text view. inflate builds the view tree and hands it
 * to bind. bind resolves the children in order and constructs the object only once all of them are
 * present; otherwise it throws, naming the first id that is missing.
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

public final class PreferenceEditTextTextLongBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public static PreferenceEditTextTextLongBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditTextTextLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, addView does the attaching
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.preference_edit_text_text_long, parent, false);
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

  private PreferenceEditTextTextLongBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText edit, @NonNull TextInputLayout editLayout,
      @NonNull AppCompatTextView message) {
    // The fields are final and set only here. Because bind rejects nulls before calling this, the
    // @NonNull promise on each field holds for every instance.
    this.rootView = rootView;
    this.edit = edit;
    this.editLayout = editLayout;
    this.message = message;
  }

  @NonNull
  public static PreferenceEditTextTextLongBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order edit, edit_layout, message decides which id is reported when several are
      // missing. For example, with only message absent, the first two lookups pass and the error
      // names android:id/message.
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

      // A root of another type fails this cast with ClassCastException, not the missing-view
      // error.
      return new PreferenceEditTextTextLongBinding((ScrollView) rootView, edit, editLayout,
          message);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, because each
    // assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
