/*
 * Gives typed access to the views of the item_group_chat_participant layout, a CardView row with
 * chat and remove image views in a button holder. Either inflate overload creates the tree and
 * passes its root to bind. bind resolves eight required children in a fixed order and either
 * builds an immutable binding or throws, naming the first absent child. Several IDs here, such as
 * contact_image, contact_name and item_contact_container, match item_contact's, but each class
 * looks them up only within its own tree.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Each instance fixes its nine view references at construction and never changes them.
 */
public final class ItemGroupChatParticipantBinding implements ViewBinding {
  /**
   * Narrowed to CardView so getRoot callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonHolder;

  @NonNull
  public final AppCompatImageView contactChat;

  @NonNull
  public final AppCompatImageView contactImage;

  @NonNull
  public final RelativeLayout contactImageHolder;

  @NonNull
  public final AppCompatTextView contactMessage;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final AppCompatImageView contactRemove;

  @NonNull
  public final ConstraintLayout itemContactContainer;

  /**
   * Private; bind is the only path to an instance, and it passes in only views it has found.
   */
  private ItemGroupChatParticipantBinding(@NonNull CardView rootView,
      @NonNull LinearLayout buttonHolder, @NonNull AppCompatImageView contactChat,
      @NonNull AppCompatImageView contactImage, @NonNull RelativeLayout contactImageHolder,
      @NonNull AppCompatTextView contactMessage, @NonNull AppCompatTextView contactName,
      @NonNull AppCompatImageView contactRemove, @NonNull ConstraintLayout itemContactContainer) {
    this.rootView = rootView;
    this.buttonHolder = buttonHolder;
    this.contactChat = contactChat;
    this.contactImage = contactImage;
    this.contactImageHolder = contactImageHolder;
    this.contactMessage = contactMessage;
    this.contactName = contactName;
    this.contactRemove = contactRemove;
    this.itemContactContainer = itemContactContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot is false so the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_group_chat_participant, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this throws a
      // NullPointerException. Attaching happens before bind, so a later failure in bind leaves the
      // view already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatParticipantBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it identifies the view that was missing.
    // Checks stop at the first failure, and later views are never examined.
    int id;
    missingId: {
      id = R.id.buttonHolder;
      LinearLayout buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = R.id.contact_chat;
      AppCompatImageView contactChat = ViewBindings.findChildViewById(rootView, id);
      if (contactChat == null) {
        break missingId;
      }

      id = R.id.contact_image;
      AppCompatImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_image_holder;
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

      id = R.id.contact_remove;
      AppCompatImageView contactRemove = ViewBindings.findChildViewById(rootView, id);
      if (contactRemove == null) {
        break missingId;
      }

      id = R.id.item_contact_container;
      ConstraintLayout itemContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContactContainer == null) {
        break missingId;
      }

      // All eight children were found. The cast still throws a ClassCastException if the root of
      // the bound tree is not a CardView.
      return new ItemGroupChatParticipantBinding((CardView) rootView, buttonHolder, contactChat,
          contactImage, contactImageHolder, contactMessage, contactName, contactRemove,
          itemContactContainer);
    }
    // A missing contact_remove gives "Missing required view with ID:
    // com.zenlabex.univerge3c.mclib:id/contact_remove".
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name from getResourceName, giving the
    // package:id/name form shown above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
