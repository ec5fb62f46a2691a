/*
 * Inflates the about layout and looks up its two required children by id, holding them in final
 * fields beside the root view. inflate only inflates and optionally attaches; bind does the
 * lookups, in field order, and fails with a NullPointerException naming the first id it cannot
 * find.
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
 * Binds activity_about: the version label and the button that asks for the log password.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final Button aboutShowlogbutton;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutVersion,
      @NonNull Button aboutShowlogbutton) {
    this.rootView = rootView;
    this.aboutVersion = aboutVersion;
    this.aboutShowlogbutton = aboutShowlogbutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the layout's root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself afterwards; parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the labelled block can name it.
    int id;
    missingId: {
      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        // Breaking out skips the constructor and goes straight to the error.
        break missingId;
      }

      id = R.id.about_showlogbutton;
      Button aboutShowlogbutton = ViewBindings.findChildViewById(rootView, id);
      if (aboutShowlogbutton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutVersion, aboutShowlogbutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
