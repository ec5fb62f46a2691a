/*
 * Binds the fragment_search layout: a RecyclerView inside a SwipeRefreshLayout, an
 * AppCompatTextView, an ImageView, a RelativeLayout and an EditText, all under a ConstraintLayout
 * root. inflate creates the tree and forwards it to bind. bind looks up the six children by ID in
 * a fixed order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException that names the first missing ID, and no partial binding is ever returned.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final SwipeRefreshLayout contactsListRefresh;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final ImageView imageSearchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchText;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contactsList, @NonNull SwipeRefreshLayout contactsListRefresh,
      @NonNull AppCompatTextView emptyText, @NonNull ImageView imageSearchIcon,
      @NonNull RelativeLayout searchLayout, @NonNull EditText searchText) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.contactsListRefresh = contactsListRefresh;
    this.emptyText = emptyText;
    this.imageSearchIcon = imageSearchIcon;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root has no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachToRoot stays false. Attaching is done by hand
    // below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order written, starting with contacts_list. If several views are
    // absent, only the first in this order is reported, because the break leaves id set to that
    // ID.
    missingId: {
      id = R.id.contacts_list;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.contacts_list_refresh;
      SwipeRefreshLayout contactsListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contactsListRefresh == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image_search_icon;
      ImageView imageSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchIcon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException rather than with the missing-ID message.
      return new FragmentSearchBinding((ConstraintLayout) rootView, contactsList,
          contactsListRefresh, emptyText, imageSearchIcon, searchLayout, searchText);
    }
    // Example: if search_text is absent, id still equals R.id.search_text, and getResourceName
    // gives a name of the form package:id/search_text, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
