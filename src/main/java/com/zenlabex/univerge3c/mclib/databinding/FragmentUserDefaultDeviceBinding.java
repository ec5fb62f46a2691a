/*
 * Holds typed references to the views of the fragment_user_default_device layout: a switch, a card
 * holder, a list, two text views and a divider, all under a ConstraintLayout root. Callers either
 * inflate the layout through an inflate overload or pass an already inflated view to bind. Both
 * paths end in bind, which looks up each child by id. It then either builds the holder or throws,
 * naming the first id it could not find.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentUserDefaultDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat automaticActiveDeviceSwitch;

  @NonNull
  public final CardView automaticHolder;

  @NonNull
  public final RecyclerView automaticListView;

  @NonNull
  public final TextView automaticTextHelperView;

  @NonNull
  public final TextView automaticTextView;

  @NonNull
  public final View divider;

  /**
   * Private, so instances come only from bind, which passes only views it has actually found in
   * the layout.
   */
  private FragmentUserDefaultDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat automaticActiveDeviceSwitch, @NonNull CardView automaticHolder,
      @NonNull RecyclerView automaticListView, @NonNull TextView automaticTextHelperView,
      @NonNull TextView automaticTextView, @NonNull View divider) {
    this.rootView = rootView;
    this.automaticActiveDeviceSwitch = automaticActiveDeviceSwitch;
    this.automaticHolder = automaticHolder;
    this.automaticListView = automaticListView;
    this.automaticTextHelperView = automaticTextHelperView;
    this.automaticTextView = automaticTextView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDefaultDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDefaultDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it and keeps the
    // returned view as the layout's own root. Attaching inside the inflate call would make it
    // return parent instead, and bind could not use that.
    View root = inflater.inflate(R.layout.fragment_user_default_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDefaultDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view, checked in the order switch, holder, list, helper text, text, divider.
    missingId: {
      id = R.id.automatic_active_device_switch;
      SwitchCompat automaticActiveDeviceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (automaticActiveDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.automatic_holder;
      CardView automaticHolder = ViewBindings.findChildViewById(rootView, id);
      if (automaticHolder == null) {
        break missingId;
      }

      id = R.id.automatic_list_view;
      RecyclerView automaticListView = ViewBindings.findChildViewById(rootView, id);
      if (automaticListView == null) {
        break missingId;
      }

      id = R.id.automatic_text_helper_view;
      TextView automaticTextHelperView = ViewBindings.findChildViewById(rootView, id);
      if (automaticTextHelperView == null) {
        break missingId;
      }

      id = R.id.automatic_text_view;
      TextView automaticTextView = ViewBindings.findChildViewById(rootView, id);
      if (automaticTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class raises
      // ClassCastException here.
      return new FragmentUserDefaultDeviceBinding((ConstraintLayout) rootView,
          automaticActiveDeviceSwitch, automaticHolder, automaticListView, automaticTextHelperView,
          automaticTextView, divider);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
