/*
 * Binds the fragment_call_controll layout, a ConstraintLayout root, to twenty-one public view
 * fields, twenty of them found by id. They include two holders of the UntouchableConstraintLayout
 * type, a CallControlView, a RecyclerView, a DialPadWidget, several text views and buttons, a
 * toolbar and three guidelines. inflate inflates the resource and defers to bind, which resolves
 * each child in declaration order and builds the binding only if all are present.
 * callControlParent is not looked up at all: it is the root view itself, so it and getRoot return
 * the same object.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.CallControlView;
import com.zenlabex.univerge3c.mclib.widgets.UntouchableConstraintLayout;
import com.zenlabex.univerge3c.mclib.widgets.dialpad.call.DialPadWidget;

/**
 * Fields are final and public, so callers read views directly, such as binding.callKeypad; every
 * one is non-null once construction succeeds.
 */
public final class FragmentCallControllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout callControlActionsList;

  @NonNull
  public final UntouchableConstraintLayout callControlExpandedHolder;

  @NonNull
  public final CallControlView callControlMainActions;

  @NonNull
  public final UntouchableConstraintLayout callControlMinimizedHolder;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout callControlParent;

  @NonNull
  public final RecyclerView callControlParticipantsList;

  @NonNull
  public final AppCompatTextView callControlStatus;

  @NonNull
  public final RelativeLayout callControlStatusLayout;

  @NonNull
  public final AppCompatTextView callControlTime;

  @NonNull
  public final AppCompatTextView callControlTitle;

  @NonNull
  public final DialPadWidget callKeypad;

  @NonNull
  public final AppCompatTextView ccMiniDescription;

  @NonNull
  public final ImageButton ccMiniDismiss;

  @NonNull
  public final AppCompatImageButton ccMiniEndButton;

  @NonNull
  public final AppCompatTextView ccMiniTitle;

  @NonNull
  public final AppCompatImageView ccMinimizeButton;

  @NonNull
  public final ConstraintLayout ccToolbar;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCallTop;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ConstraintLayout keypadHolder;

  /**
   * In effect the root arrives twice, as rootView and as callControlParent; bind passes the same
   * ConstraintLayout for both.
   */
  private FragmentCallControllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout callControlActionsList,
      @NonNull UntouchableConstraintLayout callControlExpandedHolder,
      @NonNull CallControlView callControlMainActions,
      @NonNull UntouchableConstraintLayout callControlMinimizedHolder,
      @NonNull ConstraintLayout callControlParent,
      @NonNull RecyclerView callControlParticipantsList,
      @NonNull AppCompatTextView callControlStatus,
      @NonNull RelativeLayout callControlStatusLayout, @NonNull AppCompatTextView callControlTime,
      @NonNull AppCompatTextView callControlTitle, @NonNull DialPadWidget callKeypad,
      @NonNull AppCompatTextView ccMiniDescription, @NonNull ImageButton ccMiniDismiss,
      @NonNull AppCompatImageButton ccMiniEndButton, @NonNull AppCompatTextView ccMiniTitle,
      @NonNull AppCompatImageView ccMinimizeButton, @NonNull ConstraintLayout ccToolbar,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCallTop,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout keypadHolder) {
    // Assignment only; no listeners or view state are set up here, so configuring the views is
    // left to whoever holds the binding.
    this.rootView = rootView;
    this.callControlActionsList = callControlActionsList;
    this.callControlExpandedHolder = callControlExpandedHolder;
    this.callControlMainActions = callControlMainActions;
    this.callControlMinimizedHolder = callControlMinimizedHolder;
    this.callControlParent = callControlParent;
    this.callControlParticipantsList = callControlParticipantsList;
    this.callControlStatus = callControlStatus;
    this.callControlStatusLayout = callControlStatusLayout;
    this.callControlTime = callControlTime;
    this.callControlTitle = callControlTitle;
    this.callKeypad = callKeypad;
    this.ccMiniDescription = ccMiniDescription;
    this.ccMiniDismiss = ccMiniDismiss;
    this.ccMiniEndButton = ccMiniEndButton;
    this.ccMiniTitle = ccMiniTitle;
    this.ccMinimizeButton = ccMinimizeButton;
    this.ccToolbar = ccToolbar;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCallTop = guidelineCallTop;
    this.guidelineTop = guidelineTop;
    this.keypadHolder = keypadHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Identical to the callControlParent field, so changes made through either affect the same
    // view.
    return rootView;
  }

  @NonNull
  public static FragmentCallControllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving the caller to add the root to its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallControllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value on the ConstraintLayout root instead of the parent,
    // which the cast in bind relies on; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_call_controll, parent, false);
    if (attachToParent) {
      // With attachToParent true the root is added as the parent's last child before bind has
      // checked any of its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallControllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Twenty lookups run here, and the block is left at the first one that returns null, so id
    // then holds exactly that view's id for the error below.
    missingId: {
      id = R.id.call_control_actions_list;
      ConstraintLayout callControlActionsList = ViewBindings.findChildViewById(rootView, id);
      if (callControlActionsList == null) {
        break missingId;
      }

      id = R.id.call_control_expanded_holder;
      // Holder fields are typed as UntouchableConstraintLayout, so a plain ConstraintLayout with
      // this id fails the assignment with a ClassCastException rather than the missing-view error.
      UntouchableConstraintLayout callControlExpandedHolder = ViewBindings.findChildViewById(rootView, id);
      if (callControlExpandedHolder == null) {
        break missingId;
      }

      id = R.id.call_control_main_actions;
      CallControlView callControlMainActions = ViewBindings.findChildViewById(rootView, id);
      if (callControlMainActions == null) {
        break missingId;
      }

      id = R.id.call_control_minimized_holder;
      UntouchableConstraintLayout callControlMinimizedHolder = ViewBindings.findChildViewById(rootView, id);
      if (callControlMinimizedHolder == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only below the root; this
      // cast also runs before the remaining lookups, so a root of another type raises a
      // ClassCastException even if later ids are missing.
      ConstraintLayout callControlParent = (ConstraintLayout) rootView;

      id = R.id.call_control_participants_list;
      RecyclerView callControlParticipantsList = ViewBindings.findChildViewById(rootView, id);
      if (callControlParticipantsList == null) {
        break missingId;
      }

      id = R.id.call_control_status;
      AppCompatTextView callControlStatus = ViewBindings.findChildViewById(rootView, id);
      if (callControlStatus == null) {
        break missingId;
      }

      id = R.id.call_control_status_layout;
      RelativeLayout callControlStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (callControlStatusLayout == null) {
        break missingId;
      }

      id = R.id.call_control_time;
      AppCompatTextView callControlTime = ViewBindings.findChildViewById(rootView, id);
      if (callControlTime == null) {
        break missingId;
      }

      id = R.id.call_control_title;
      AppCompatTextView callControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (callControlTitle == null) {
        break missingId;
      }

      id = R.id.call_keypad;
      // The keypad must be a DialPadWidget; like the others, this lookup returns null only when no
      // child carries the id.
      DialPadWidget callKeypad = ViewBindings.findChildViewById(rootView, id);
      if (callKeypad == null) {
        break missingId;
      }

      id = R.id.cc_mini_description;
      AppCompatTextView ccMiniDescription = ViewBindings.findChildViewById(rootView, id);
      if (ccMiniDescription == null) {
        break missingId;
      }

      id = R.id.cc_mini_dismiss;
      ImageButton ccMiniDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ccMiniDismiss == null) {
        break missingId;
      }

      id = R.id.cc_mini_end_button;
      AppCompatImageButton ccMiniEndButton = ViewBindings.findChildViewById(rootView, id);
      if (ccMiniEndButton == null) {
        break missingId;
      }

      id = R.id.cc_mini_title;
      AppCompatTextView ccMiniTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccMiniTitle == null) {
        break missingId;
      }

      id = R.id.cc_minimize_button;
      AppCompatImageView ccMinimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (ccMinimizeButton == null) {
        break missingId;
      }

      id = R.id.cc_toolbar;
      ConstraintLayout ccToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ccToolbar == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineCallTop;
      Guideline guidelineCallTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCallTop == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // keypadHolder is the final lookup; reaching the return below means every one of the twenty
      // ids resolved.
      id = R.id.keypadHolder;
      ConstraintLayout keypadHolder = ViewBindings.findChildViewById(rootView, id);
      if (keypadHolder == null) {
        break missingId;
      }

      // This root cast repeats the one made for callControlParent and cannot fail at this point,
      // since that earlier cast already succeeded.
      return new FragmentCallControllBinding((ConstraintLayout) rootView, callControlActionsList,
          callControlExpandedHolder, callControlMainActions, callControlMinimizedHolder,
          callControlParent, callControlParticipantsList, callControlStatus,
          callControlStatusLayout, callControlTime, callControlTitle, callKeypad, ccMiniDescription,
          ccMiniDismiss, ccMiniEndButton, ccMiniTitle, ccMinimizeButton, ccToolbar, guidelineBottom,
          guidelineCallTop, guidelineTop, keypadHolder);
    }
    // Reached only via a break; getResourceName expands the int id, for example to a name ending
    // in id/call_keypad when the keypad is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
