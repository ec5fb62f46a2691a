/*
 * Binds the view_dropdown_title layout: a RelativeLayout root holding an arrow image and a
 * CheckedTextView. Both inflate overloads end in bind. bind checks arrow first, then spinner_text,
 * and creates the binding only when both exist; otherwise it throws, naming the first missing id.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ViewDropdownTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final CheckedTextView spinnerText;

  @NonNull
  public static ViewDropdownTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are ignored until it is added to a container
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, not attaching; the addView call below does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_dropdown_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ViewDropdownTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull CheckedTextView spinnerText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.spinnerText = spinnerText;
  }

  @NonNull
  public static ViewDropdownTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // arrow is looked up first. If both views are absent, the exception names arrow and
      // spinner_text is never searched.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Here spinner_text must be a CheckedTextView. A view with this id of another type throws
      // ClassCastException at this assignment, because the generic result is cast to the
      // variable's type.
      id = R.id.spinner_text;
      CheckedTextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so missing children are reported before any root type
      // mismatch.
      return new ViewDropdownTitleBinding((RelativeLayout) rootView, arrow, spinnerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
