/*
 * Holds the root and the twelve keys of widget_dialpad_call; the key type here is the
 * DialPadNumberWidget from the call package, not the one used by WidgetDialpadBinding. Inflating
 * always goes through bind, which looks up each key id in a fixed order. On the first missing key
 * it throws NullPointerException naming that id's resource; otherwise it casts the root to
 * LinearLayout and stores all thirteen views.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.dialpad.call.DialPadNumberWidget;

/**
 * Binds widget_dialpad_call: the twelve keys of the in-call dial pad.
 */
public final class WidgetDialpadCallBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialPadNumberWidget dialOne;

  @NonNull
  public final DialPadNumberWidget dialTwo;

  @NonNull
  public final DialPadNumberWidget dialThree;

  @NonNull
  public final DialPadNumberWidget dialFour;

  @NonNull
  public final DialPadNumberWidget dialFive;

  @NonNull
  public final DialPadNumberWidget dialSix;

  @NonNull
  public final DialPadNumberWidget dialSeven;

  @NonNull
  public final DialPadNumberWidget dialEight;

  @NonNull
  public final DialPadNumberWidget dialNine;

  @NonNull
  public final DialPadNumberWidget dialStar;

  @NonNull
  public final DialPadNumberWidget dialZero;

  @NonNull
  public final DialPadNumberWidget dialPound;

  /**
   * Reached only through bind, which checks each of the twelve keys for null first.
   */
  private WidgetDialpadCallBinding(@NonNull LinearLayout rootView,
      @NonNull DialPadNumberWidget dialOne,
      @NonNull DialPadNumberWidget dialTwo,
      @NonNull DialPadNumberWidget dialThree,
      @NonNull DialPadNumberWidget dialFour,
      @NonNull DialPadNumberWidget dialFive,
      @NonNull DialPadNumberWidget dialSix,
      @NonNull DialPadNumberWidget dialSeven,
      @NonNull DialPadNumberWidget dialEight,
      @NonNull DialPadNumberWidget dialNine,
      @NonNull DialPadNumberWidget dialStar,
      @NonNull DialPadNumberWidget dialZero,
      @NonNull DialPadNumberWidget dialPound) {
    this.rootView = rootView;
    this.dialOne = dialOne;
    this.dialTwo = dialTwo;
    this.dialThree = dialThree;
    this.dialFour = dialFour;
    this.dialFive = dialFive;
    this.dialSix = dialSix;
    this.dialSeven = dialSeven;
    this.dialEight = dialEight;
    this.dialNine = dialNine;
    this.dialStar = dialStar;
    this.dialZero = dialZero;
    this.dialPound = dialPound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialpadCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialpadCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach always false, so the returned view is the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.widget_dialpad_call, parent, false);
    if (attachToParent) {
      // Manual attach; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // bind checks that the inflated layout actually contains all twelve keys.
    return bind(root);
  }

  @NonNull
  public static WidgetDialpadCallBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so that the error after a break can name it.
    int id;
    // A break from this labeled block jumps past the return to the throw; only a complete set of
    // keys reaches the constructor.
    missingId: {
      id = R.id.dial_one;
      // A null from the lookup under rootView stops the search, so keys after the first missing
      // one are never checked.
      DialPadNumberWidget dialOne = ViewBindings.findChildViewById(rootView, id);
      if (dialOne == null) {
        break missingId;
      }

      id = R.id.dial_two;
      DialPadNumberWidget dialTwo = ViewBindings.findChildViewById(rootView, id);
      if (dialTwo == null) {
        break missingId;
      }

      id = R.id.dial_three;
      DialPadNumberWidget dialThree = ViewBindings.findChildViewById(rootView, id);
      if (dialThree == null) {
        break missingId;
      }

      id = R.id.dial_four;
      DialPadNumberWidget dialFour = ViewBindings.findChildViewById(rootView, id);
      if (dialFour == null) {
        break missingId;
      }

      id = R.id.dial_five;
      DialPadNumberWidget dialFive = ViewBindings.findChildViewById(rootView, id);
      if (dialFive == null) {
        break missingId;
      }

      id = R.id.dial_six;
      DialPadNumberWidget dialSix = ViewBindings.findChildViewById(rootView, id);
      if (dialSix == null) {
        break missingId;
      }

      id = R.id.dial_seven;
      DialPadNumberWidget dialSeven = ViewBindings.findChildViewById(rootView, id);
      if (dialSeven == null) {
        break missingId;
      }

      id = R.id.dial_eight;
      DialPadNumberWidget dialEight = ViewBindings.findChildViewById(rootView, id);
      if (dialEight == null) {
        break missingId;
      }

      id = R.id.dial_nine;
      DialPadNumberWidget dialNine = ViewBindings.findChildViewById(rootView, id);
      if (dialNine == null) {
        break missingId;
      }

      id = R.id.dial_star;
      DialPadNumberWidget dialStar = ViewBindings.findChildViewById(rootView, id);
      if (dialStar == null) {
        break missingId;
      }

      id = R.id.dial_zero;
      DialPadNumberWidget dialZero = ViewBindings.findChildViewById(rootView, id);
      if (dialZero == null) {
        break missingId;
      }

      id = R.id.dial_pound;
      DialPadNumberWidget dialPound = ViewBindings.findChildViewById(rootView, id);
      if (dialPound == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new WidgetDialpadCallBinding((LinearLayout) rootView, dialOne, dialTwo, dialThree, dialFour, dialFive, dialSix, dialSeven, dialEight, dialNine, dialStar, dialZero, dialPound);
    }
    // Resolves the missing id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking dial_star throws after nine successful lookups, with
    // dial_star's resource name at the end of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
