/*
 * Holds typed references to the item_communication_gc layout: a CardView root and eight children.
 * The children are a Guideline, two AppCompatImageViews, a RelativeLayout, a ConstraintLayout and
 * three text views. inflate builds the tree and passes it to bind, which looks up each child by id
 * and constructs the instance only when all eight are found, so every public field is non-null on
 * an instance. The private constructor stores each view once.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout item_communication_gc.xml.
 */
public final class ItemCommunicationGcBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final AppCompatImageView communicationDisclosure;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final TextView imDisplayName;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final AppCompatImageView imImage;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final RelativeLayout imImageHolder;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final AppCompatTextView imLastDate;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final ConstraintLayout imLayout;

  /**
   * A non-null view of the layout item_communication_gc.xml.
   */
  @NonNull
  public final AppCompatTextView imText;

  private ItemCommunicationGcBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView communicationDisclosure, @NonNull Guideline guideline,
      @NonNull TextView imDisplayName, @NonNull AppCompatImageView imImage,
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

  /**
   * Returns the CardView root, narrowing the ViewBinding interface's return type.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicationGcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunicationGcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields parent-derived layout params while
    // returning the layout's own CardView root, which bind then casts.
    View root = inflater.inflate(R.layout.item_communication_gc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers the root's whole subtree; when several ids are missing, the first in this
   * lookup order, starting with communication_disclosure, is the one reported.
   */
  @NonNull
  public static ItemCommunicationGcBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.communication_disclosure;
      AppCompatImageView communicationDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (communicationDisclosure == null) {
        break missingId;
      }

      // Guideline is a View, so it is looked up and required like the other children, though it
      // draws nothing and only positions views in a ConstraintLayout.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.im_display_name;
      // imDisplayName is typed as a plain TextView while the other text views are
      // AppCompatTextView. Any TextView subclass with this id passes, and a non-TextView throws
      // ClassCastException at this assignment.
      TextView imDisplayName = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemCommunicationGcBinding((CardView) rootView, communicationDisclosure, guideline,
          imDisplayName, imImage, imImageHolder, imLastDate, imLayout, imText);
    }
    // Reached only by a break, so id is the id of the lookup that returned null, rendered as a
    // name of the form package:id/im_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
