/*
 * Gives typed access to the views of the item_communication_im layout, so callers use final fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds the eight required children one at a time and either builds the binding or
 * throws, naming the first child it could not find. The root must be a CardView, and the binding
 * keeps no state beyond the view references it receives once at construction.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Every field is final and set only in the private constructor, so a binding keeps pointing at the
 * one view tree it was bound from.
 */
public final class ItemCommunicationImBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView communicationDisclosure;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView imDisplayName;

  @NonNull
  public final AppCompatImageView imImage;

  @NonNull
  public final RelativeLayout imImageHolder;

  @NonNull
  public final AppCompatTextView imLastDate;

  @NonNull
  public final ConstraintLayout imLayout;

  @NonNull
  public final AppCompatTextView imText;

  /**
   * Private, so bind is the only way to get an instance, and bind passes in only views it has
   * already found.
   */
  private ItemCommunicationImBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView communicationDisclosure, @NonNull Guideline guideline,
      @NonNull AppCompatTextView imDisplayName, @NonNull AppCompatImageView imImage,
      @NonNull RelativeLayout imImageHolder, @NonNull AppCompatTextView imLastDate,
      @NonNull ConstraintLayout imLayout, @NonNull AppCompatTextView imText) {
    this.rootView = rootView;
    this.communicationDisclosure = communicationDisclosure;
    this.guideline = guideline;
    this.imDisplayName = imDisplayName;
    this.imImage = imImage;
    this.imImageHolder = imImageHolder;
    this.imLastDate = imLastDate;
    this.imLayout = imLayout;
    this.imText = imText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicationImBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_ attributes from XML into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunicationImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root.
    // attachToRoot is false, so inflate returns the root itself rather than the parent, and adding
    // it is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_communication_im, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent, otherwise this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunicationImBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after any break it names exactly the
    // missing child. Lookups run in field order and stop at the first absent view.
    int id;
    missingId: {
      id = R.id.communication_disclosure;
      AppCompatImageView communicationDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (communicationDisclosure == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.im_display_name;
      AppCompatTextView imDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (imDisplayName == null) {
        break missingId;
      }

      id = R.id.im_image;
      AppCompatImageView imImage = ViewBindings.findChildViewById(rootView, id);
      if (imImage == null) {
        break missingId;
      }

      id = R.id.im_image_holder;
      RelativeLayout imImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imImageHolder == null) {
        break missingId;
      }

      id = R.id.im_last_date;
      AppCompatTextView imLastDate = ViewBindings.findChildViewById(rootView, id);
      if (imLastDate == null) {
        break missingId;
      }

      id = R.id.im_layout;
      ConstraintLayout imLayout = ViewBindings.findChildViewById(rootView, id);
      if (imLayout == null) {
        break missingId;
      }

      id = R.id.im_text;
      AppCompatTextView imText = ViewBindings.findChildViewById(rootView, id);
      if (imText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws a ClassCastException if the
      // layout's root is not a CardView.
      return new ItemCommunicationImBinding((CardView) rootView, communicationDisclosure, guideline,
          imDisplayName, imImage, imImageHolder, imLastDate, imLayout, imText);
    }
    // A missing im_text gives "Missing required view with ID:
    // com.zenlabex.univerge3c.mclib:id/im_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
