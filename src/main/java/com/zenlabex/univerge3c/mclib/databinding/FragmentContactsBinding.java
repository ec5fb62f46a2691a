/*
 * Binds the fragment_contacts layout, a ConstraintLayout root holding a SimplePageIndicator and a
 * ViewPager, each exposed as a final field. inflate creates the tree and passes its root to bind.
 * bind looks up both IDs and builds the instance only when both exist, otherwise throwing a
 * NullPointerException that names the missing ID.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.SimplePageIndicator;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimplePageIndicator contactsIndicator;

  @NonNull
  public final ViewPager contactsPager;

  private FragmentContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimplePageIndicator contactsIndicator, @NonNull ViewPager contactsPager) {
    this.rootView = rootView;
    this.contactsIndicator = contactsIndicator;
    this.contactsPager = contactsPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent; attaching happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID kept for the error message.
    int id;
    // contacts_indicator is checked first, so if both views are missing the error names
    // contacts_indicator.
    missingId: {
      id = R.id.contacts_indicator;
      SimplePageIndicator contactsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contactsIndicator == null) {
        break missingId;
      }

      id = R.id.contacts_pager;
      ViewPager contactsPager = ViewBindings.findChildViewById(rootView, id);
      if (contactsPager == null) {
        break missingId;
      }

      // The root cast runs only after both lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentContactsBinding((ConstraintLayout) rootView, contactsIndicator,
          contactsPager);
    }
    // id holds whichever of the two IDs failed, and getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
