/*
 * Binds the item_session_row layout, a CardView holding a dismiss image button and two text views
 * for the session name and type. Inflation hands the new root to bind, which looks up the three
 * children in order. It returns a binding only when all are present, casting the root to CardView.
 * The first absent child ends the search, and its resource name is reported in a
 * NullPointerException.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemSessionRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton sessionDismiss;

  @NonNull
  public final AppCompatTextView sessionName;

  @NonNull
  public final AppCompatTextView sessionType;

  private ItemSessionRowBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton sessionDismiss, @NonNull AppCompatTextView sessionName,
      @NonNull AppCompatTextView sessionType) {
    this.rootView = rootView;
    this.sessionDismiss = sessionDismiss;
    this.sessionName = sessionName;
    this.sessionType = sessionType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the session row itself, which bind needs as its root,
    // while the parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_session_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionRowBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id on the failed lookup. If session_name is absent, for example, id stays
    // R.id.session_name and session_type is never searched.
    missingId: {
      id = R.id.session_dismiss;
      AppCompatImageButton sessionDismiss = ViewBindings.findChildViewById(rootView, id);
      if (sessionDismiss == null) {
        break missingId;
      }

      id = R.id.session_name;
      AppCompatTextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.session_type;
      AppCompatTextView sessionType = ViewBindings.findChildViewById(rootView, id);
      if (sessionType == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException for any other root type, even after all
      // three children were found.
      return new ItemSessionRowBinding((CardView) rootView, sessionDismiss, sessionName,
          sessionType);
    }
    // Only reached through a break. The numeric id becomes its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
