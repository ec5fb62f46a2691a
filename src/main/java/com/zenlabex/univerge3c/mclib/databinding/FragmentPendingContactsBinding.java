/*
 * Wraps the pending-contacts layout, exposing its empty-state TextView and its RecyclerView as
 * typed fields. inflate passes the inflated root to bind, which builds an instance only if both
 * views are found and otherwise throws with the first absent view's resource name.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentPendingContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listEmpty;

  @NonNull
  public final RecyclerView pendingSubscriptionList;

  private FragmentPendingContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listEmpty, @NonNull RecyclerView pendingSubscriptionList) {
    this.rootView = rootView;
    this.listEmpty = listEmpty;
    this.pendingSubscriptionList = pendingSubscriptionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived LayoutParams and keeps
    // the returned view the root itself.
    View root = inflater.inflate(R.layout.fragment_pending_contacts, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingContactsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A break skips the return; id then holds the ID that failed.
    missingId: {
      id = R.id.list_empty;
      TextView listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.pending_subscription_list;
      // The generic result is cast to RecyclerView on assignment, so a same-ID view of another
      // class throws ClassCastException.
      RecyclerView pendingSubscriptionList = ViewBindings.findChildViewById(rootView, id);
      if (pendingSubscriptionList == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentPendingContactsBinding((ConstraintLayout) rootView, listEmpty,
          pendingSubscriptionList);
    }
    // Resolves the ID to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
