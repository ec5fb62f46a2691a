/*
 * Exposes the views of the dialer_mode_item_contact layout, whose root is a CardView, as typed
 * fields: four image views, two text views, a RelativeLayout around the contact image, a guideline
 * and an inner ConstraintLayout container. inflate inflates the resource and calls bind. bind
 * looks up all nine children by id below the root. It builds the binding only when each is found;
 * otherwise it throws a NullPointerException naming the first absent id. Views reached through the
 * binding are the same instances that sit in the tree returned by getRoot.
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
 * The binding holds only references; it keeps no state of its own beyond the views captured when
 * bind succeeded.
 */
public final class DialerModeItemContactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView callAudio;

  @NonNull
  public final AppCompatImageView callVideo;

  @NonNull
  public final AppCompatImageView contactDisclosure;

  @NonNull
  public final AppCompatImageView contactImage;

  @NonNull
  public final RelativeLayout contactImageHolder;

  @NonNull
  public final AppCompatTextView contactMessage;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final Guideline guideline;

  /**
   * Container found by id below the CardView, so it is a different view from the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout itemContactContainer;

  private DialerModeItemContactBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView callAudio, @NonNull AppCompatImageView callVideo,
      @NonNull AppCompatImageView contactDisclosure, @NonNull AppCompatImageView contactImage,
      @NonNull RelativeLayout contactImageHolder, @NonNull AppCompatTextView contactMessage,
      @NonNull AppCompatTextView contactName, @NonNull Guideline guideline,
      @NonNull ConstraintLayout itemContactContainer) {
    this.rootView = rootView;
    this.callAudio = callAudio;
    this.callVideo = callVideo;
    this.contactDisclosure = contactDisclosure;
    this.contactImage = contactImage;
    this.contactImageHolder = contactImageHolder;
    this.contactMessage = contactMessage;
    this.contactName = contactName;
    this.guideline = guideline;
    this.itemContactContainer = itemContactContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root that bind was given; the nine child fields all lie below it.
    return rootView;
  }

  @NonNull
  public static DialerModeItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerModeItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is only used for layout params here; with false the inflater returns the
    // CardView itself, which bind then needs.
    View root = inflater.inflate(R.layout.dialer_mode_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerModeItemContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow the order of the constructor's parameters; with several views missing, only
    // the first in this order, starting at call_audio, is named.
    missingId: {
      id = R.id.call_audio;
      AppCompatImageView callAudio = ViewBindings.findChildViewById(rootView, id);
      if (callAudio == null) {
        break missingId;
      }

      id = R.id.call_video;
      AppCompatImageView callVideo = ViewBindings.findChildViewById(rootView, id);
      if (callVideo == null) {
        break missingId;
      }

      id = R.id.contact_disclosure;
      AppCompatImageView contactDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (contactDisclosure == null) {
        break missingId;
      }

      id = R.id.contact_image;
      AppCompatImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_image_holder;
      // Declared as a RelativeLayout, so the layout must use that type for contact_image_holder or
      // this assignment from the generic lookup fails with a ClassCastException.
      RelativeLayout contactImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactImageHolder == null) {
        break missingId;
      }

      id = R.id.contact_message;
      AppCompatTextView contactMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactMessage == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppCompatTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_contact_container;
      ConstraintLayout itemContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContactContainer == null) {
        break missingId;
      }

      // The CardView cast is the last check; a full set of child ids under a different root type
      // still fails here.
      return new DialerModeItemContactBinding((CardView) rootView, callAudio, callVideo,
          contactDisclosure, contactImage, contactImageHolder, contactMessage, contactName,
          guideline, itemContactContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
