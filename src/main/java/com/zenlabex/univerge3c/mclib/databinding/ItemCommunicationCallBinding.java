/*
 * Holds typed references to the item_communication_call layout: a CardView root and six children,
 * which are two AppCompatTextViews, two AppCompatImageViews, a RelativeLayout and a
 * ConstraintLayout. Both inflate overloads funnel into bind, which finds every child by id and
 * constructs the instance only when all six exist, so the public fields are never null on an
 * instance. The private constructor stores each view once.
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
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout item_communication_call.xml.
 */
public final class ItemCommunicationCallBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The CardView root, the one view taken from bind's argument rather than found by id.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A non-null view of the layout item_communication_call.xml.
   */
  @NonNull
  public final AppCompatTextView callDisplayName;

  /**
   * A non-null view of the layout item_communication_call.xml.
   */
  @NonNull
  public final AppCompatImageView callImage;

  /**
   * A non-null view of the layout item_communication_call.xml.
   */
  @NonNull
  public final RelativeLayout callImageHolder;

  /**
   * A non-null view of the layout item_communication_call.xml.
   */
  @NonNull
  public final ConstraintLayout callLayout;

  /**
   * A non-null view of the layout item_communication_call.xml.
   */
  @NonNull
  public final AppCompatTextView callState;

  /**
   * A non-null view of the layout item_communication_call.xml.
   */
  @NonNull
  public final AppCompatImageView communicationDisclosure;

  private ItemCommunicationCallBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView callDisplayName, @NonNull AppCompatImageView callImage,
      @NonNull RelativeLayout callImageHolder, @NonNull ConstraintLayout callLayout,
      @NonNull AppCompatTextView callState,
      @NonNull AppCompatImageView communicationDisclosure) {
    this.rootView = rootView;
    this.callDisplayName = callDisplayName;
    this.callImage = callImage;
    this.callImageHolder = callImageHolder;
    this.callLayout = callLayout;
    this.callState = callState;
    this.communicationDisclosure = communicationDisclosure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicationCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and the inflater builds no layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunicationCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached with parent given yields layout params from parent while returning the
    // CardView root itself, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.item_communication_call, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the layout's root view regardless of the
      // flag.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the whole subtree of rootView, so nested children are found; the order of the
   * id checks decides which name is reported when several are absent.
   */
  @NonNull
  public static ItemCommunicationCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.call_display_name;
      AppCompatTextView callDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (callDisplayName == null) {
        break missingId;
      }

      id = R.id.call_image;
      AppCompatImageView callImage = ViewBindings.findChildViewById(rootView, id);
      if (callImage == null) {
        break missingId;
      }

      id = R.id.call_image_holder;
      RelativeLayout callImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (callImageHolder == null) {
        break missingId;
      }

      id = R.id.call_layout;
      ConstraintLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.call_state;
      AppCompatTextView callState = ViewBindings.findChildViewById(rootView, id);
      if (callState == null) {
        break missingId;
      }

      id = R.id.communication_disclosure;
      AppCompatImageView communicationDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (communicationDisclosure == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; otherwise ClassCastException is thrown
      // here instead of the missing-id error.
      return new ItemCommunicationCallBinding((CardView) rootView, callDisplayName, callImage,
          callImageHolder, callLayout, callState, communicationDisclosure);
    }
    // id still holds the failed lookup's id; getResourceName renders it as a name of the form
    // package:id/call_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
