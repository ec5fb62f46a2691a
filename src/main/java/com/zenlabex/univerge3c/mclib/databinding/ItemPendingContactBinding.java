/*
 * Binds the item_pending_contact layout, a CardView row with a disclosure image, two text views
 * and a ConstraintLayout container. Both inflate methods create the root view and pass it to bind,
 * which finds the four children by ID in a fixed order. The binding is built only when every child
 * exists. The first absent one stops the search, and its resource name goes into a
 * NullPointerException. Here contact_disclosure is typed as an AppCompatImageView, so a layout
 * that gives that ID to another view type fails with ClassCastException in bind.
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

public final class ItemPendingContactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView contactDisclosure;

  @NonNull
  public final AppCompatTextView contactMessage;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final ConstraintLayout itemContactContainer;

  private ItemPendingContactBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView contactDisclosure, @NonNull AppCompatTextView contactMessage,
      @NonNull AppCompatTextView contactName,
      @NonNull ConstraintLayout itemContactContainer) {
    this.rootView = rootView;
    this.contactDisclosure = contactDisclosure;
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
  public static ItemPendingContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this row itself and not the parent. bind
    // needs the row as its root.
    View root = inflater.inflate(R.layout.item_pending_contact, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingContactBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries id out still naming the lookup that failed. For example, if
    // contact_name is absent, id is R.id.contact_name and item_contact_container is not looked up.
    missingId: {
      id = R.id.contact_disclosure;
      AppCompatImageView contactDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (contactDisclosure == null) {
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

      // The root must be a CardView, or the cast throws even though all four children were found.
      return new ItemPendingContactBinding((CardView) rootView, contactDisclosure, contactMessage,
          contactName, itemContactContainer);
    }
    // getResourceName gives the full package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
