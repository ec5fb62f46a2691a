/*
 * Holds typed references to the four views of the dialpad header layout under its LinearLayout
 * root. inflate builds the view tree from the layout, detached from any parent, and hands it to
 * bind. bind looks up each child by ID and builds the binding only once all four are found. A
 * missing view makes bind throw, with the name of the resource ID that was not found.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Binds widget_dialpad_header: the dial input, its length alert and the delete and search buttons.
 */
public final class WidgetDialpadHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialInput;

  @NonNull
  public final TextView dialAlert;

  @NonNull
  public final ImageButton dialDelete;

  @NonNull
  public final ImageButton dialSearch;

  /**
   * Private, so instances come only from bind after every view has been found, which keeps each
   * field non-null.
   */
  private WidgetDialpadHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialInput,
      @NonNull TextView dialAlert,
      @NonNull ImageButton dialDelete,
      @NonNull ImageButton dialSearch) {
    this.rootView = rootView;
    this.dialInput = dialInput;
    this.dialAlert = dialAlert;
    this.dialDelete = dialDelete;
    this.dialSearch = dialSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialpadHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialpadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, with the parent used only for layout parameters.
    // Attaching is done afterwards with addView, so the tree is added once.
    View root = inflater.inflate(R.layout.widget_dialpad_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialpadHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before it searches. On a break, id therefore names the view
    // that was missing, and the message below reports it.
    missingId: {
      id = R.id.dial_input;
      EditText dialInput = ViewBindings.findChildViewById(rootView, id);
      if (dialInput == null) {
        break missingId;
      }

      id = R.id.dial_alert;
      TextView dialAlert = ViewBindings.findChildViewById(rootView, id);
      if (dialAlert == null) {
        break missingId;
      }

      id = R.id.dial_delete;
      ImageButton dialDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialDelete == null) {
        break missingId;
      }

      id = R.id.dial_search;
      ImageButton dialSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialSearch == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WidgetDialpadHeaderBinding((LinearLayout) rootView, dialInput, dialAlert, dialDelete, dialSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
