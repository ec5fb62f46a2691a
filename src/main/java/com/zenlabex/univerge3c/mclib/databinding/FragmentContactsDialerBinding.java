/*
 * Binds the fragment_contacts_dialer layout: the group name and icons, the delete controls, three
 * RelativeLayout subtoolbars, and the included contact list held as its own
 * FragmentContactsListBinding rather than a raw view. inflate builds the tree and passes the root
 * to bind. bind resolves the eight direct views in order, then finds the include's root and
 * delegates that subtree to FragmentContactsListBinding.bind. A missing ID at this level throws a
 * NullPointerException naming it, and the instance is built only when every lookup and the nested
 * bind complete.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentContactsDialerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactGroupDelete;

  @NonNull
  public final TextView contactGroupName;

  @NonNull
  public final ImageView contactGroupSettings;

  @NonNull
  public final Button contactsDeleteCancel;

  @NonNull
  public final TextView contactsDeleteCount;

  @NonNull
  public final RelativeLayout contactsDeleteSubtoolbar;

  @NonNull
  public final RelativeLayout contactsSelectionSubtoolbar;

  @NonNull
  public final RelativeLayout contactsSubtoolbar;

  /**
   * This field is a nested binding object, not a View; its root is the view found at
   * R.id.fragment_contact_list, and the included list's views are reached through it.
   */
  @NonNull
  public final FragmentContactsListBinding fragmentContactList;

  /**
   * The constructor is private, so the only route to an instance is bind, with all its checks.
   */
  private FragmentContactsDialerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactGroupDelete, @NonNull TextView contactGroupName,
      @NonNull ImageView contactGroupSettings, @NonNull Button contactsDeleteCancel,
      @NonNull TextView contactsDeleteCount, @NonNull RelativeLayout contactsDeleteSubtoolbar,
      @NonNull RelativeLayout contactsSelectionSubtoolbar,
      @NonNull RelativeLayout contactsSubtoolbar,
      @NonNull FragmentContactsListBinding fragmentContactList) {
    this.rootView = rootView;
    this.contactGroupDelete = contactGroupDelete;
    this.contactGroupName = contactGroupName;
    this.contactGroupSettings = contactGroupSettings;
    this.contactsDeleteCancel = contactsDeleteCancel;
    this.contactsDeleteCount = contactsDeleteCount;
    this.contactsDeleteSubtoolbar = contactsDeleteSubtoolbar;
    this.contactsSelectionSubtoolbar = contactsSelectionSubtoolbar;
    this.contactsSubtoolbar = contactsSubtoolbar;
    this.fragmentContactList = fragmentContactList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; attaching is done
    // separately, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contacts_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsDialerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // The checks run in declaration order, so with several views absent the message names the
      // earliest one; for example, contact_group_delete is reported before contacts_subtoolbar.
      id = R.id.contact_group_delete;
      ImageView contactGroupDelete = ViewBindings.findChildViewById(rootView, id);
      if (contactGroupDelete == null) {
        break missingId;
      }

      id = R.id.contact_group_name;
      TextView contactGroupName = ViewBindings.findChildViewById(rootView, id);
      if (contactGroupName == null) {
        break missingId;
      }

      id = R.id.contact_group_settings;
      ImageView contactGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (contactGroupSettings == null) {
        break missingId;
      }

      id = R.id.contacts_delete_cancel;
      Button contactsDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (contactsDeleteCancel == null) {
        break missingId;
      }

      id = R.id.contacts_delete_count;
      TextView contactsDeleteCount = ViewBindings.findChildViewById(rootView, id);
      if (contactsDeleteCount == null) {
        break missingId;
      }

      id = R.id.contacts_delete_subtoolbar;
      RelativeLayout contactsDeleteSubtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsDeleteSubtoolbar == null) {
        break missingId;
      }

      id = R.id.contacts_selection_subtoolbar;
      RelativeLayout contactsSelectionSubtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionSubtoolbar == null) {
        break missingId;
      }

      id = R.id.contacts_subtoolbar;
      RelativeLayout contactsSubtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsSubtoolbar == null) {
        break missingId;
      }

      id = R.id.fragment_contact_list;
      // Looked up as a plain View because it is the root of an included layout; any narrower type
      // is left to FragmentContactsListBinding.bind.
      View fragmentContactList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactList == null) {
        break missingId;
      }
      // Runs only after the include root is found. No try surrounds it, so anything the nested
      // bind throws leaves this method unchanged and bypasses the missing-ID message below.
      FragmentContactsListBinding binding_fragmentContactList = FragmentContactsListBinding.bind(fragmentContactList);

      // rootView is cast to ConstraintLayout only after all nine lookups and the nested bind have
      // succeeded.
      return new FragmentContactsDialerBinding((ConstraintLayout) rootView, contactGroupDelete,
          contactGroupName, contactGroupSettings, contactsDeleteCancel, contactsDeleteCount,
          contactsDeleteSubtoolbar, contactsSelectionSubtoolbar, contactsSubtoolbar,
          binding_fragmentContactList);
    }
    // Reached only by break. id names the first direct child or include root that was not found,
    // rendered as a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
