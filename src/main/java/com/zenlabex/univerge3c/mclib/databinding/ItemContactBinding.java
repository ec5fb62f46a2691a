/*
 * Gives typed access to the views of the item_contact layout, whose root is a CardView. Both
 * inflate overloads turn the layout into a view tree and pass its root to bind. bind looks up the
 * seven required children in field order and builds the binding from them. A missing child stops
 * the search, and the exception names that child's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Fields are final and set once, so the view references cannot be swapped after binding.
 */
public final class ItemContactBinding implements ViewBinding {
  /**
   * Held privately; getRoot is its only accessor.
   */
  @NonNull
  private final CardView rootView;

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
  public final AppCompatTextView groupPagingInfo;

  @NonNull
  public final ConstraintLayout itemContactContainer;

  /**
   * Private; bind is the sole caller, so every field is guaranteed non-null when an instance
   * exists.
   */
  private ItemContactBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView contactDisclosure, @NonNull AppCompatImageView contactImage,
      @NonNull RelativeLayout contactImageHolder, @NonNull AppCompatTextView contactMessage,
      @NonNull AppCompatTextView contactName, @NonNull AppCompatTextView groupPagingInfo,
      @NonNull ConstraintLayout itemContactContainer) {
    this.rootView = rootView;
    this.contactDisclosure = contactDisclosure;
    this.contactImage = contactImage;
    this.contactImageHolder = contactImageHolder;
    this.contactMessage = contactMessage;
    this.contactName = contactName;
    this.groupPagingInfo = groupPagingInfo;
    this.itemContactContainer = itemContactContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The root gets no layout params derived from a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only lets the inflater create matching layout params. Attaching is
    // kept separate so the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up. It is read after the labeled block only when a
    // lookup came back null, so the error names that view.
    int id;
    missingId: {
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

      id = R.id.group_paging_info;
      AppCompatTextView groupPagingInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupPagingInfo == null) {
        break missingId;
      }

      // contact_disclosure, contact_image, contact_image_holder, contact_message, contact_name and
      // group_paging_info are all found by this point; this last lookup completes the set.
      id = R.id.item_contact_container;
      ConstraintLayout itemContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContactContainer == null) {
        break missingId;
      }

      // The CardView cast fails with a ClassCastException if the root of the bound tree is some
      // other view type.
      return new ItemContactBinding((CardView) rootView, contactDisclosure, contactImage,
          contactImageHolder, contactMessage, contactName, groupPagingInfo, itemContactContainer);
    }
    // A missing contact_name becomes "Missing required view with ID:
    // com.zenlabex.univerge3c.mclib:id/contact_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
