/*
 * Binds the preference_edit_text_number_password layout, whose root is a ScrollView, to a
 * TextInputEditText, a TextInputLayout and an AppCompatTextView. The field and message use the
 * platform ids android.R.id.edit and android.R.id.message, and the layout wrapper uses the app's
 * edit_layout. Both inflate overloads hand the tree to bind, which builds the binding only when
 * all three views are present below the root.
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
 * The private constructor means every instance passes through bind's null checks first.
 */
public final class PreferenceEditTextNumberPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Resolved from android.R.id.edit; an element of another type under that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextInputEditText edit;

  /**
   * The only app-defined id this binding uses.
   */
  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final AppCompatTextView message;

  private PreferenceEditTextNumberPasswordBinding(@NonNull ScrollView rootView,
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
  public static PreferenceEditTextNumberPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditTextNumberPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the ScrollView itself; parent, if any,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.preference_edit_text_number_password, parent, false);
    // Requires a non-null parent when the flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceEditTextNumberPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports its name.
    int id;
    // A missing edit stops the lookups at once, so edit_layout and message are not searched for in
    // that case.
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

      // Runs only after all three lookups succeed; the root must be a ScrollView for the cast.
      return new PreferenceEditTextNumberPasswordBinding((ScrollView) rootView, edit, editLayout,
          message);
    }
    // id names the lookup that failed, turned into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
