/*
 * Builds typed view references for the fragment_conference_bridge_list layout. inflate creates the
 * view tree and passes its root to bind. bind finds conference_list and conference_refresh_layout
 * under that root and stores them, with the root, in a new binding. A missing ID makes bind throw
 * instead of returning, so both fields of any returned binding are non-null.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentConferenceBridgeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView conferenceList;

  @NonNull
  public final SwipeRefreshLayout conferenceRefreshLayout;

  private FragmentConferenceBridgeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView conferenceList,
      @NonNull SwipeRefreshLayout conferenceRefreshLayout) {
    this.rootView = rootView;
    this.conferenceList = conferenceList;
    this.conferenceRefreshLayout = conferenceRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceBridgeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params; attaching is done afterwards by hand so bind gets
   * the inflated root rather than the parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentConferenceBridgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conference_bridge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceBridgeListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view ID is reported.
    int id;
    missingId: {
      id = R.id.conference_list;
      // Lookups run in field order, so if both IDs are absent, the message names conference_list.
      RecyclerView conferenceList = ViewBindings.findChildViewById(rootView, id);
      if (conferenceList == null) {
        break missingId;
      }

      id = R.id.conference_refresh_layout;
      SwipeRefreshLayout conferenceRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (conferenceRefreshLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after both lookups succeeded.
      return new FragmentConferenceBridgeListBinding((ConstraintLayout) rootView, conferenceList,
          conferenceRefreshLayout);
    }
    // getResourceName turns the failed ID into a package:type/entry string for the message; a
    // missing conference_refresh_layout gives a message ending in id/conference_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
