/*
 * Binds fragment_subtoolbar_holder, whose ConstraintLayout root holds a FrameLayout, an
 * UntouchableView, a Guideline and a SubToolbarView. inflate builds the tree and delegates to
 * bind. bind finds the four children by ID in order and returns a binding holding them, or throws
 * a NullPointerException naming the first ID it could not find. getRoot returns exactly the root
 * view that bind was given.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.SubToolbarView;
import com.zenlabex.univerge3c.mclib.widgets.UntouchableView;

public final class FragmentSubtoolbarHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final UntouchableView fragmentProgressBar;

  /**
   * A Guideline draws nothing, since it only positions other children inside the ConstraintLayout.
   * It is still required here, and its absence aborts bind like any other missing view.
   */
  @NonNull
  public final Guideline guidelineSubFragment;

  @NonNull
  public final SubToolbarView subToolbar;

  private FragmentSubtoolbarHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull UntouchableView fragmentProgressBar,
      @NonNull Guideline guidelineSubFragment, @NonNull SubToolbarView subToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentProgressBar = fragmentProgressBar;
    this.guidelineSubFragment = guidelineSubFragment;
    this.subToolbar = subToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtoolbarHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtoolbarHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are derived from parent without attaching the view. The explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subtoolbar_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtoolbarHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break carries the failing ID out of the block. For
    // example, a missing subToolbar leaves id equal to R.id.subToolbar.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_progressBar;
      UntouchableView fragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.guidelineSubFragment;
      Guideline guidelineSubFragment = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSubFragment == null) {
        break missingId;
      }

      id = R.id.subToolbar;
      SubToolbarView subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and a different root type throws
      // ClassCastException here.
      return new FragmentSubtoolbarHolderBinding((ConstraintLayout) rootView, fragmentContainer,
          fragmentProgressBar, guidelineSubFragment, subToolbar);
    }
    // getResourceName turns the numeric ID into a package:id/name string, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
