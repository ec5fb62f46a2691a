/*
 * Inflates the licence layout and resolves its three required children by id into final fields
 * next to the root view. Every inflate path ends in bind, which looks up text, accept and decline
 * in that order and stops at the first one missing, throwing a NullPointerException that names its
 * resource.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Binds activity_eula: the licence text and the accept and decline buttons.
 */
public final class ActivityEulaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eulaText;

  @NonNull
  public final Button eulaYes;

  @NonNull
  public final Button eulaNo;

  private ActivityEulaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eulaText,
      @NonNull Button eulaYes,
      @NonNull Button eulaNo) {
    this.rootView = rootView;
    this.eulaText = eulaText;
    this.eulaYes = eulaYes;
    this.eulaNo = eulaNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters from the layout's root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the view is added afterwards, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the message after the block names the right id.
    int id;
    missingId: {
      id = R.id.eula_text;
      TextView eulaText = ViewBindings.findChildViewById(rootView, id);
      if (eulaText == null) {
        break missingId;
      }

      id = R.id.eula_yes;
      Button eulaYes = ViewBindings.findChildViewById(rootView, id);
      if (eulaYes == null) {
        break missingId;
      }

      id = R.id.eula_no;
      Button eulaNo = ViewBindings.findChildViewById(rootView, id);
      if (eulaNo == null) {
        // A later missing button is reported even when the earlier views were found.
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast fails with ClassCastException.
      return new ActivityEulaBinding((LinearLayout) rootView, eulaText, eulaYes, eulaNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
