/*
 * Gives typed access to the views of the item_go_to_latest layout: a ConstraintLayout root and two
 * image views inside it. The inflate overloads build the tree and pass it to bind. bind takes the
 * root itself as clGoToLatest and looks up only the two image children. A missing child raises an
 * exception that names its resource.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * rootView and clGoToLatest always refer to the same ConstraintLayout, because bind passes the
 * root for both.
 */
public final class ItemGoToLatestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGoToLatest;

  @NonNull
  public final AppCompatImageView ivGoToLatest;

  @NonNull
  public final AppCompatImageView ivWhiteCircle;

  /**
   * Private; instances come only from bind.
   */
  private ItemGoToLatestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGoToLatest, @NonNull AppCompatImageView ivGoToLatest,
      @NonNull AppCompatImageView ivWhiteCircle) {
    this.rootView = rootView;
    this.clGoToLatest = clGoToLatest;
    this.ivGoToLatest = ivGoToLatest;
    this.ivWhiteCircle = ivWhiteCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoToLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoToLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root, which bind requires.
    View root = inflater.inflate(R.layout.item_go_to_latest, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoToLatestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the clGoToLatest view
      ConstraintLayout clGoToLatest = (ConstraintLayout) rootView;

      // A root that is not a ConstraintLayout already failed the cast above with a
      // ClassCastException, before any missing-ID check could run.
      id = R.id.ivGoToLatest;
      AppCompatImageView ivGoToLatest = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToLatest == null) {
        break missingId;
      }

      id = R.id.ivWhiteCircle;
      AppCompatImageView ivWhiteCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteCircle == null) {
        break missingId;
      }

      // getRoot and clGoToLatest therefore return one and the same view.
      return new ItemGoToLatestBinding((ConstraintLayout) rootView, clGoToLatest, ivGoToLatest,
          ivWhiteCircle);
    }
    // Only ivGoToLatest or ivWhiteCircle can be reported here, since the root is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
