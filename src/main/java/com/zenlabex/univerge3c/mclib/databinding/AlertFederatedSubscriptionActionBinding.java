/*
 * Binds the alert_federated_subscription_action layout, a LinearLayout root, to three text views
 * found under the ids action_allow, action_allow_and_add and action_deny. inflate builds the view
 * tree and delegates to bind, which resolves the three ids in that order and throws a
 * NullPointerException for the first one missing.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class AlertFederatedSubscriptionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionAllow;

  @NonNull
  public final TextView actionAllowAndAdd;

  @NonNull
  public final TextView actionDeny;

  private AlertFederatedSubscriptionActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionAllow, @NonNull TextView actionAllowAndAdd,
      @NonNull TextView actionDeny) {
    this.rootView = rootView;
    this.actionAllow = actionAllow;
    this.actionAllowAndAdd = actionAllowAndAdd;
    this.actionDeny = actionDeny;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFederatedSubscriptionActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach: the result is a detached view whose root has
    // no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFederatedSubscriptionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value on the inflated LinearLayout itself; attaching
    // happens by hand just after.
    View root = inflater.inflate(R.layout.alert_federated_subscription_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFederatedSubscriptionActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order; a missing action_allow is reported even when the other two are
    // missing as well, since the block exits at the first null.
    missingId: {
      id = R.id.action_allow;
      TextView actionAllow = ViewBindings.findChildViewById(rootView, id);
      if (actionAllow == null) {
        break missingId;
      }

      id = R.id.action_allow_and_add;
      TextView actionAllowAndAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionAllowAndAdd == null) {
        break missingId;
      }

      id = R.id.action_deny;
      TextView actionDeny = ViewBindings.findChildViewById(rootView, id);
      if (actionDeny == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if bind is handed a root that is not a
      // LinearLayout.
      return new AlertFederatedSubscriptionActionBinding((LinearLayout) rootView, actionAllow,
          actionAllowAndAdd, actionDeny);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
