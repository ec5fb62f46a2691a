/*
 * Binds the preference_edit_text_number layout, rooted in a ScrollView, to a Material
 * TextInputEditText, a TextInputLayout and a message text view. Two of the ids come from the
 * platform's android.R.id set and one from the app's R. bind resolves all three below the root
 * before the private constructor runs, and a missing view ends in a NullPointerException that
 * names it.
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

/**
 * Instances come only from bind, which guarantees that all three fields are non-null.
 */
public final class PreferenceEditTextNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up under the platform id android.R.id.edit, and the view found must be a
   * TextInputEditText.
   */
  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout editLayout;

  /**
   * Also found under a platform id, android.R.id.message, and must be an AppCompatTextView or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView message;

  private PreferenceEditTextNumberBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText edit, @NonNull TextInputLayout editLayout,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.edit = edit;
    this.editLayout = editLayout;
    this.message = message;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceEditTextNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditTextNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.preference_edit_text_number, parent, false);
    // attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceEditTextNumberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports its name.
    int id;
    // Checked in the order edit, edit_layout, message; the first one missing is the one reported.
    missingId: {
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

      // A root that is not a ScrollView makes this cast throw ClassCastException.
      return new PreferenceEditTextNumberBinding((ScrollView) rootView, edit, editLayout, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
