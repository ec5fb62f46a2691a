/*
 * Holds typed references to the item_ci_call layout: a RelativeLayout root and seven children,
 * which are three ImageButtons, three CardViews and one ConstraintLayout. Callers either inflate,
 * which builds the tree and hands it to bind, or call bind on a tree they already have. bind
 * constructs an instance only after finding every child by id, so every public field is non-null
 * once an instance exists. The fields are final and set once by the private constructor.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout item_ci_call.xml.
 */
public final class ItemCiCallBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final ImageButton infoCall;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final CardView infoCallContainer;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final ImageButton infoIm;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final CardView infoImContainer;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final ImageButton infoVideo;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final CardView infoVideoContainer;

  /**
   * A non-null view of the layout item_ci_call.xml.
   */
  @NonNull
  public final ConstraintLayout infoVoipContainer;

  private ItemCiCallBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton infoCall,
      @NonNull CardView infoCallContainer, @NonNull ImageButton infoIm,
      @NonNull CardView infoImContainer, @NonNull ImageButton infoVideo,
      @NonNull CardView infoVideoContainer, @NonNull ConstraintLayout infoVoipContainer) {
    this.rootView = rootView;
    this.infoCall = infoCall;
    this.infoCallContainer = infoCallContainer;
    this.infoIm = infoIm;
    this.infoImContainer = infoImContainer;
    this.infoVideo = infoVideo;
    this.infoVideoContainer = infoVideoContainer;
    this.infoVoipContainer = infoVoipContainer;
  }

  /**
   * Returns the RelativeLayout root, narrowing the return type the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent while still returning the layout's own root, which bind needs; adding the root to
    // parent is a separate step.
    View root = inflater.inflate(R.layout.item_ci_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches all descendants of the root, so a child may sit at any depth; each
   * null lookup breaks out of the labelled block with id still holding that lookup's id.
   */
  @NonNull
  public static ItemCiCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.info_call;
      ImageButton infoCall = ViewBindings.findChildViewById(rootView, id);
      if (infoCall == null) {
        break missingId;
      }

      id = R.id.info_call_container;
      CardView infoCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoCallContainer == null) {
        break missingId;
      }

      id = R.id.info_im;
      ImageButton infoIm = ViewBindings.findChildViewById(rootView, id);
      if (infoIm == null) {
        break missingId;
      }

      id = R.id.info_im_container;
      CardView infoImContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoImContainer == null) {
        break missingId;
      }

      id = R.id.info_video;
      ImageButton infoVideo = ViewBindings.findChildViewById(rootView, id);
      if (infoVideo == null) {
        break missingId;
      }

      id = R.id.info_video_container;
      CardView infoVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoVideoContainer == null) {
        break missingId;
      }

      id = R.id.info_voip_container;
      ConstraintLayout infoVoipContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoVoipContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemCiCallBinding((RelativeLayout) rootView, infoCall, infoCallContainer, infoIm,
          infoImContainer, infoVideo, infoVideoContainer, infoVoipContainer);
    }
    // getResourceName turns the numeric id into a resource name of the form package:id/info_im, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
