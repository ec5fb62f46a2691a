/*
 * Binds fragment_user_call_offering, a ConstraintLayout root that wraps one RecyclerView. inflate
 * creates the tree and hands it to bind. bind requires that single child and throws a
 * NullPointerException naming its ID when the child is missing.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentUserCallOfferingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesListView;

  private FragmentUserCallOfferingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesListView) {
    this.rootView = rootView;
    this.devicesListView = devicesListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCallOfferingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCallOfferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params while attachToRoot stays false. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_user_call_offering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCallOfferingBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block, so a missing view throws immediately with its
    // resource name, such as package:id/devices_list_view.
    int id = R.id.devices_list_view;
    RecyclerView devicesListView = ViewBindings.findChildViewById(rootView, id);
    if (devicesListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, because any other type fails this cast with a
    // ClassCastException.
    return new FragmentUserCallOfferingBinding((ConstraintLayout) rootView, devicesListView);
  }
}
