/*
 * Wraps the ConstraintLayout root of R.layout.fragment_group_chat_archive and its three required
 * children in final fields: the archive list, its SwipeRefreshLayout and the empty-state text.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentGroupChatArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView archiveList;

  @NonNull
  public final SwipeRefreshLayout archiveRefresh;

  @NonNull
  public final AppCompatTextView emptyText;

  private FragmentGroupChatArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView archiveList, @NonNull SwipeRefreshLayout archiveRefresh,
      @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.archiveList = archiveList;
    this.archiveRefresh = archiveRefresh;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_group_chat_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatArchiveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id still set to it. For example, a missing archive_refresh
    // leaves id at R.id.archive_refresh, and the message names that resource.
    missingId: {
      id = R.id.archive_list;
      RecyclerView archiveList = ViewBindings.findChildViewById(rootView, id);
      if (archiveList == null) {
        break missingId;
      }

      id = R.id.archive_refresh;
      SwipeRefreshLayout archiveRefresh = ViewBindings.findChildViewById(rootView, id);
      if (archiveRefresh == null) {
        break missingId;
      }

      // R.id.empty_text is an app-wide resource constant, but the search covers only this root's
      // children, so a view with the same id in another layout is never picked up.
      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentGroupChatArchiveBinding((ConstraintLayout) rootView, archiveList,
          archiveRefresh, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
