/*
 * Gives typed access to the item_vertical_label_value_check layout: a CardView root with a check
 * image, a label text, an inner ConstraintLayout and a value text. inflate inflates the layout
 * detached, attaches it to the parent only on request, and then calls bind. bind resolves the four
 * children in a fixed order and builds the binding only if every one is found. Otherwise it throws
 * a NullPointerException naming the first missing ID.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemVerticalLabelValueCheckBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView itemDetailCheck;

  @NonNull
  public final AppCompatTextView itemDetailLabel;

  @NonNull
  public final ConstraintLayout itemDetailLayout;

  @NonNull
  public final AppCompatTextView itemDetailValue;

  private ItemVerticalLabelValueCheckBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView itemDetailCheck, @NonNull AppCompatTextView itemDetailLabel,
      @NonNull ConstraintLayout itemDetailLayout, @NonNull AppCompatTextView itemDetailValue) {
    this.rootView = rootView;
    this.itemDetailCheck = itemDetailCheck;
    this.itemDetailLabel = itemDetailLabel;
    this.itemDetailLayout = itemDetailLayout;
    this.itemDetailValue = itemDetailValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerticalLabelValueCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerticalLabelValueCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card itself, so bind gets the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.item_vertical_label_value_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerticalLabelValueCheckBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so a break leaves id at the failed ID. For
    // example, if only item_detail_value is absent, the first three lookups pass and the message
    // names item_detail_value.
    missingId: {
      id = R.id.item_detail_check;
      AppCompatImageView itemDetailCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailCheck == null) {
        break missingId;
      }

      id = R.id.item_detail_label;
      AppCompatTextView itemDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailLabel == null) {
        break missingId;
      }

      id = R.id.item_detail_layout;
      ConstraintLayout itemDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailLayout == null) {
        break missingId;
      }

      // The value text is checked last; it is the one child that the label-check binding does not
      // require.
      id = R.id.item_detail_value;
      AppCompatTextView itemDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailValue == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws a ClassCastException.
      return new ItemVerticalLabelValueCheckBinding((CardView) rootView, itemDetailCheck,
          itemDetailLabel, itemDetailLayout, itemDetailValue);
    }
    // The numeric ID is converted to its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
