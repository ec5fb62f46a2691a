/*
 * Wraps the inflated item_toolbar_presence layout so callers reach its one text view through a
 * typed field instead of a lookup. Both inflate overloads inflate the layout detached, add the
 * root to the parent only when asked, and then pass the root to bind. bind finds the child by ID
 * and builds the binding, or throws a NullPointerException that names the missing resource.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemToolbarPresenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView toolbarPresence;

  private ItemToolbarPresenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView toolbarPresence) {
    this.rootView = rootView;
    this.toolbarPresence = toolbarPresence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarPresenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolbarPresenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is the view bind expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_toolbar_presence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarPresenceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the shared error path while id still
    // holds the ID that was not found.
    missingId: {
      id = R.id.toolbar_presence;
      AppCompatTextView toolbarPresence = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPresence == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ItemToolbarPresenceBinding((ConstraintLayout) rootView, toolbarPresence);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
