/*
 * Holds typed references to the views of the item_group_chat_search layout, whose root is a
 * CardView. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already-inflated view straight to bind. bind looks up six child views
 * by ID in a fixed order and builds an instance only when all six are found. Otherwise it throws
 * with the resource name of the first ID that was not found. The fields are final, so a binding
 * stays tied to the views it was built with.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ItemGroupChatSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox contactDisclosure;

  @NonNull
  public final AppCompatImageView contactImage;

  @NonNull
  public final RelativeLayout contactImageHolder;

  @NonNull
  public final AppCompatTextView contactMessage;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final ConstraintLayout itemContactContainer;

  private ItemGroupChatSearchBinding(@NonNull CardView rootView,
      @NonNull CheckBox contactDisclosure, @NonNull AppCompatImageView contactImage,
      @NonNull RelativeLayout contactImageHolder, @NonNull AppCompatTextView contactMessage,
      @NonNull AppCompatTextView contactName,
      @NonNull ConstraintLayout itemContactContainer) {
    this.rootView = rootView;
    this.contactDisclosure = contactDisclosure;
    this.contactImage = contactImage;
    this.contactImageHolder = contactImageHolder;
    this.contactMessage = contactMessage;
    this.contactName = contactName;
    this.itemContactContainer = itemContactContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new row rather than the
    // parent, which bind needs as its root. The parent still supplies layout parameters, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_group_chat_search, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws NullPointerException; only the
      // annotation guards against that.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was not found. For example, if contact_image is absent, the break leaves
    // id at R.id.contact_image and the four lookups after it are skipped.
    missingId: {
      id = R.id.contact_disclosure;
      CheckBox contactDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (contactDisclosure == null) {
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

      id = R.id.item_contact_container;
      ConstraintLayout itemContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContactContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView, even when every
      // child was found.
      return new ItemGroupChatSearchBinding((CardView) rootView, contactDisclosure, contactImage,
          contactImageHolder, contactMessage, contactName, itemContactContainer);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
