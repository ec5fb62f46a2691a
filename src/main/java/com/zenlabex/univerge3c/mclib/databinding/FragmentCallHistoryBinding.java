/*
 * Builds typed view references for the fragment_call_history layout. inflate creates the view tree
 * and passes its root to bind. bind looks up seven views by ID in a fixed order and hands them,
 * with the root, to the private constructor. A returned binding therefore has every field set to a
 * non-null view, except historyVmContainer, which holds an ItemVoiceMailBoxBinding wrapped around
 * the view found for its ID. If any ID is absent, bind throws before an instance exists, so
 * callers never get a partly filled binding.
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

public final class FragmentCallHistoryBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SwipeRefreshLayout historyListRefresh;

  /**
   * Holds a nested binding rather than a View, so the views inside that container are reached
   * through this object.
   */
  @NonNull
  public final ItemVoiceMailBoxBinding historyVmContainer;

  @NonNull
  public final ImageView imageSearchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchText;

  private FragmentCallHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emptyText, @NonNull RecyclerView historyList,
      @NonNull SwipeRefreshLayout historyListRefresh,
      @NonNull ItemVoiceMailBoxBinding historyVmContainer, @NonNull ImageView imageSearchIcon,
      @NonNull RelativeLayout searchLayout, @NonNull EditText searchText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.historyList = historyList;
    this.historyListRefresh = historyListRefresh;
    this.historyVmContainer = historyVmContainer;
    this.imageSearchIcon = imageSearchIcon;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build matching layout params. Attaching is left
   * off there because an attaching inflate returns the parent instead of the new root, and bind
   * needs the root. A true attachToParent needs a non-null parent, since parent.addView is called
   * on it.
   */
  @NonNull
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallHistoryBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view ID is reported.
    int id;
    missingId: {
      id = R.id.empty_text;
      // The found view is cast on assignment to the typed local, so a view with this ID but
      // another class throws ClassCastException instead of breaking out.
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_refresh;
      SwipeRefreshLayout historyListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (historyListRefresh == null) {
        break missingId;
      }

      id = R.id.history_vm_container;
      // Found as a plain View and then passed to ItemVoiceMailBoxBinding.bind; an exception from
      // that call leaves this method before image_search_icon is checked.
      View historyVmContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyVmContainer == null) {
        break missingId;
      }
      ItemVoiceMailBoxBinding binding_historyVmContainer = ItemVoiceMailBoxBinding.bind(historyVmContainer);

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

      return new FragmentCallHistoryBinding((ConstraintLayout) rootView, emptyText, historyList,
          historyListRefresh, binding_historyVmContainer, imageSearchIcon, searchLayout,
          searchText);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a
    // package:type/entry name. For example, a missing search_text gives a message ending in
    // id/search_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
