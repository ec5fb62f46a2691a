/*
 * Binds the legacy_time_chooser layout, under a LinearLayout root, to an amPm Button plus up and
 * down Buttons and an EditText for both the hour and the minute. The inflate overloads build the
 * tree and pass it to bind. bind resolves the seven views in declaration order and returns a
 * binding whose fields cannot change, or throws, naming the first absent id.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * The constructor is private, so bind is the single place where an instance is assembled and
 * validated.
 */
public final class LegacyTimeChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button amPm;

  @NonNull
  public final Button hourDown;

  /**
   * Declared as EditText, so the layout's hour_text must be an EditText or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText hourText;

  @NonNull
  public final Button hourUp;

  @NonNull
  public final Button minuteDown;

  @NonNull
  public final EditText minuteText;

  @NonNull
  public final Button minuteUp;

  /**
   * Plain assignment with no checks; bind has already rejected any missing view.
   */
  private LegacyTimeChooserBinding(@NonNull LinearLayout rootView, @NonNull Button amPm,
      @NonNull Button hourDown, @NonNull EditText hourText, @NonNull Button hourUp,
      @NonNull Button minuteDown, @NonNull EditText minuteText, @NonNull Button minuteUp) {
    this.rootView = rootView;
    this.amPm = amPm;
    this.hourDown = hourDown;
    this.hourText = hourText;
    this.hourUp = hourUp;
    this.minuteDown = minuteDown;
    this.minuteText = minuteText;
    this.minuteUp = minuteUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyTimeChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyTimeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and from returning the parent; addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.legacy_time_chooser, parent, false);
    // When attaching is requested, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyTimeChooserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports its name.
    int id;
    // The first null lookup jumps to the throw, so later ids are not checked; with both hour_up
    // and minute_text absent, the message names hour_up.
    missingId: {
      id = R.id.amPm;
      Button amPm = ViewBindings.findChildViewById(rootView, id);
      if (amPm == null) {
        break missingId;
      }

      id = R.id.hour_down;
      Button hourDown = ViewBindings.findChildViewById(rootView, id);
      if (hourDown == null) {
        break missingId;
      }

      id = R.id.hour_text;
      EditText hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.hour_up;
      Button hourUp = ViewBindings.findChildViewById(rootView, id);
      if (hourUp == null) {
        break missingId;
      }

      id = R.id.minute_down;
      Button minuteDown = ViewBindings.findChildViewById(rootView, id);
      if (minuteDown == null) {
        break missingId;
      }

      id = R.id.minute_text;
      EditText minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.minute_up;
      Button minuteUp = ViewBindings.findChildViewById(rootView, id);
      if (minuteUp == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the root must be a LinearLayout, or the cast
      // throws.
      return new LegacyTimeChooserBinding((LinearLayout) rootView, amPm, hourDown, hourText, hourUp,
          minuteDown, minuteText, minuteUp);
    }
    // id is the lookup that broke out of the block and is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
