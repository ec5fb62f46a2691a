/*
 * Binds the view_dropdown_item layout, a ConstraintLayout root with one required
 * AppCompatTextView. inflate creates the view tree and passes it to bind. bind returns a binding
 * only when spinner_text is found under the root; otherwise it throws NullPointerException with
 * that id's resource name.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ViewDropdownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView spinnerText;

  @NonNull
  public static ViewDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container, and
    // the caller is responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the check below, and a true
    // attachToParent with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.view_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewDropdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView spinnerText) {
    this.rootView = rootView;
    this.spinnerText = spinnerText;
  }

  @NonNull
  public static ViewDropdownItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only lookup, so any failure reports spinner_text. A view with this id that is
      // not an AppCompatTextView throws ClassCastException at this assignment instead.
      id = R.id.spinner_text;
      AppCompatTextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast after the child lookup
      // has passed.
      return new ViewDropdownItemBinding((ConstraintLayout) rootView, spinnerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
