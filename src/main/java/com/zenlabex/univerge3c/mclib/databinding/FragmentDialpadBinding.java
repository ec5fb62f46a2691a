/*
 * Wraps the views of R.layout.fragment_dialpad in typed final fields. inflate builds the tree and
 * passes its root to bind, which looks up each required child by id and throws a
 * NullPointerException naming the first absent one. Two fields, rootView and dialParent, refer to
 * the same ConstraintLayout root, because dialParent is taken from the root directly instead of
 * being searched for. Several fields have custom widget types, so the layout must declare those
 * classes under these ids, or the typed lookups fail with ClassCastException.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.CallControlView;
import com.zenlabex.univerge3c.mclib.widgets.OnSwipeRecyclerView;
import com.zenlabex.univerge3c.mclib.widgets.dialpad.DialPadWidget;

public final class FragmentDialpadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OnSwipeRecyclerView contactsList;

  /**
   * Same object as rootView, exposed under its layout id.
   */
  @NonNull
  public final ConstraintLayout dialParent;

  @NonNull
  public final DialPadWidget dialpad;

  @NonNull
  public final CallControlView dialpadActions;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageButton keyboardCloseButton;

  private FragmentDialpadBinding(@NonNull ConstraintLayout rootView,
      @NonNull OnSwipeRecyclerView contactsList, @NonNull ConstraintLayout dialParent,
      @NonNull DialPadWidget dialpad, @NonNull CallControlView dialpadActions,
      @NonNull AppCompatTextView emptyText, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageButton keyboardCloseButton) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.dialParent = dialParent;
    this.dialpad = dialpad;
    this.dialpadActions = dialpadActions;
    this.emptyText = emptyText;
    this.guidelineTop = guidelineTop;
    this.keyboardCloseButton = keyboardCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. When attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialpadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id still set to that lookup. For example, a missing dialpad
    // leaves id at R.id.dialpad, and the message ends with that resource's name.
    missingId: {
      id = R.id.contacts_list;
      OnSwipeRecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so the root itself is
      // cast instead of looked up. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout dialParent = (ConstraintLayout) rootView;

      id = R.id.dialpad;
      DialPadWidget dialpad = ViewBindings.findChildViewById(rootView, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.dialpad_actions;
      CallControlView dialpadActions = ViewBindings.findChildViewById(rootView, id);
      if (dialpadActions == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      // A Guideline draws nothing, yet it is still required: bind fails if it is absent.
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.keyboard_close_button;
      AppCompatImageButton keyboardCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCloseButton == null) {
        break missingId;
      }

      return new FragmentDialpadBinding((ConstraintLayout) rootView, contactsList, dialParent,
          dialpad, dialpadActions, emptyText, guidelineTop, keyboardCloseButton);
    }
    // This is reached only through a break; the numeric id is turned into a package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
