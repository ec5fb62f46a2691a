/*
 * Binds the item_info_row layout, a ConstraintLayout holding a Guideline and two text views. Both
 * inflate methods pass the new root to bind. bind finds the guideline, infoRowLabel and
 * infoRowValue in that order and constructs the binding only when all three exist. When one is
 * absent, bind throws with that view's resource name, and the lookups after it are skipped.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemInfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView infoRowLabel;

  @NonNull
  public final AppCompatTextView infoRowValue;

  private ItemInfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView infoRowLabel, @NonNull AppCompatTextView infoRowValue) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.infoRowLabel = infoRowLabel;
    this.infoRowValue = infoRowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new row rather than the parent,
    // which bind requires. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_info_row, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoRowBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, so the message after the block names
    // exactly that view. With info_row_label absent, id equals R.id.info_row_label and
    // info_row_value is never searched.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info_row_label;
      AppCompatTextView infoRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoRowLabel == null) {
        break missingId;
      }

      id = R.id.info_row_value;
      AppCompatTextView infoRowValue = ViewBindings.findChildViewById(rootView, id);
      if (infoRowValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout is rejected here with ClassCastException.
      return new ItemInfoRowBinding((ConstraintLayout) rootView, guideline, infoRowLabel,
          infoRowValue);
    }
    // getResourceName gives the full name of the ID in id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
