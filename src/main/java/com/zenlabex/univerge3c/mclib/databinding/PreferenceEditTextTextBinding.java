/*
 * Inflates or wraps the preference_edit_text_text layout and keeps typed handles to its ScrollView
 * root and three child views. Both inflate overloads end in bind. bind is the only caller of the
 * private constructor, so every instance holds all four views. It looks the children up in a fixed
 * order and either builds the object or throws with the name of the first id it could not find.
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

public final class PreferenceEditTextTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public static PreferenceEditTextTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditTextTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Attaching is done
    // separately below, so parent must be non-null whenever attachToParent is true, or addView is
    // called on null.
    View root = inflater.inflate(R.layout.preference_edit_text_text, parent, false);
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

  private PreferenceEditTextTextBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText edit, @NonNull TextInputLayout editLayout,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.edit = edit;
    this.editLayout = editLayout;
    this.message = message;
  }

  @NonNull
  public static PreferenceEditTextTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run edit, edit_layout, message. If both edit and message are absent, the exception
      // names edit, which getResourceName renders as android:id/edit.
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

      // The cast runs only after all lookups succeed, so a root that is not a ScrollView fails
      // with ClassCastException rather than the missing-view error.
      return new PreferenceEditTextTextBinding((ScrollView) rootView, edit, editLayout, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
