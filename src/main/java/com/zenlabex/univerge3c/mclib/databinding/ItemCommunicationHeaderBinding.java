/*
 * Holds typed references to the item_communication_header layout, a LinearLayout root with two
 * TextViews. inflate builds the tree and hands it to bind, which finds both children by id and
 * constructs the instance only when both exist, so neither field is null on an instance.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout item_communication_header.xml.
 */
public final class ItemCommunicationHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A non-null view of the layout item_communication_header.xml.
   */
  @NonNull
  public final TextView headerCount;

  /**
   * A non-null view of the layout item_communication_header.xml.
   */
  @NonNull
  public final TextView headerTitle;

  private ItemCommunicationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerCount, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerCount = headerCount;
    this.headerTitle = headerTitle;
  }

  /**
   * Returns the LinearLayout root, narrowing the ViewBinding interface's return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunicationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent's layout params but returns the
    // LinearLayout root itself, which bind casts.
    View root = inflater.inflate(R.layout.item_communication_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunicationHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // header_count is checked before header_title, so if both are absent only header_count is
    // named in the error.
    missingId: {
      id = R.id.header_count;
      TextView headerCount = ViewBindings.findChildViewById(rootView, id);
      if (headerCount == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ItemCommunicationHeaderBinding((LinearLayout) rootView, headerCount, headerTitle);
    }
    // id holds the failed lookup, for example header_title when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
