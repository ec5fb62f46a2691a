/*
 * Gives typed access to the legacy_filter_history_view layout, a LinearLayout root that holds one
 * ExpandableListView. inflate inflates the layout detached, attaches it to the parent only when
 * asked, and then calls bind. bind finds the list by ID and builds the binding, or throws a
 * NullPointerException naming the missing resource when the list is absent.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class LegacyFilterHistoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView filterHistoryExpandingList;

  private LegacyFilterHistoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView filterHistoryExpandingList) {
    this.rootView = rootView;
    this.filterHistoryExpandingList = filterHistoryExpandingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyFilterHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyFilterHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the LinearLayout itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.legacy_filter_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyFilterHistoryViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a failed lookup to the error path below, with id still set to the
    // missing ID.
    missingId: {
      id = R.id.filterHistoryExpandingList;
      ExpandableListView filterHistoryExpandingList = ViewBindings.findChildViewById(rootView, id);
      if (filterHistoryExpandingList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type fails this cast with a
      // ClassCastException.
      return new LegacyFilterHistoryViewBinding((LinearLayout) rootView,
          filterHistoryExpandingList);
    }
    // getResourceName gives the full resource name of the ID that was not found, for use in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
