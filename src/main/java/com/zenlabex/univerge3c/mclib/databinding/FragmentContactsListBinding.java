/*
 * Wraps the views of R.layout.fragment_contacts_list in typed final fields. inflate builds the
 * view tree and hands its root to bind. bind finds each required child by id, stops at the first
 * one that is absent and names it, and passes the rest to the private constructor. The
 * contactsNoResults field is itself a binding built from the included view, so callers reach that
 * view's children through it. Fields are set once, so a fresh inflation needs a fresh binding.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentContactsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final SwipeRefreshLayout contactsListRefresh;

  @NonNull
  public final ViewNoResultsBinding contactsNoResults;

  @NonNull
  public final ImageView imageSearchIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchText;

  private FragmentContactsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contactsList, @NonNull SwipeRefreshLayout contactsListRefresh,
      @NonNull ViewNoResultsBinding contactsNoResults, @NonNull ImageView imageSearchIcon,
      @NonNull ProgressBar progress, @NonNull RelativeLayout searchLayout,
      @NonNull EditText searchText) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.contactsListRefresh = contactsListRefresh;
    this.contactsNoResults = contactsNoResults;
    this.imageSearchIcon = imageSearchIcon;
    this.progress = progress;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, which is what bind needs. A non-null parent still supplies layout params, and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks out of this labeled block with id still holding that lookup's id, so
    // the error names the first missing view in this order. For example, if contacts_list is found
    // but contacts_list_refresh is not, the message ends with the resource name of
    // contacts_list_refresh, such as package:id/contacts_list_refresh.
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

      id = R.id.contacts_no_results;
      View contactsNoResults = ViewBindings.findChildViewById(rootView, id);
      if (contactsNoResults == null) {
        break missingId;
      }
      // The included layout's root view gets its own binding, which runs its own required-view
      // lookups on that subtree and can fail in the same way.
      ViewNoResultsBinding binding_contactsNoResults = ViewNoResultsBinding.bind(contactsNoResults);

      id = R.id.image_search_icon;
      ImageView imageSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentContactsListBinding((ConstraintLayout) rootView, contactsList,
          contactsListRefresh, binding_contactsNoResults, imageSearchIcon, progress, searchLayout,
          searchText);
    }
    // This line is reached only after a break. getResourceName turns the numeric id into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
