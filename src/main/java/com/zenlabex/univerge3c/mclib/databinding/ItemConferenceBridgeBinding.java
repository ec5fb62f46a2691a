/*
 * Gives typed access to the views of the item_conference_bridge layout, including a ProgressBar
 * for the participant count. A caller either inflates the layout through one of the two inflate
 * overloads or hands an existing root to bind. bind resolves nine required children in a fixed
 * order and either returns a binding that holds them all or throws for the first one absent.
 * Nothing is cached between calls: every bind repeats the full set of lookups.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * An immutable set of references. Each instance belongs to exactly one inflated or bound tree, and
 * its getRoot result is that tree's CardView.
 */
public final class ItemConferenceBridgeBinding implements ViewBinding {
  /**
   * Exposed as CardView through getRoot, which narrows the plain View return type of ViewBinding.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout actionHolder;

  @NonNull
  public final AppCompatImageView bridgeDisclosure;

  @NonNull
  public final AppCompatTextView bridgeNumber;

  @NonNull
  public final AppCompatImageView conferenceImage;

  @NonNull
  public final RelativeLayout conferenceImageHolder;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView listName;

  @NonNull
  public final AppCompatTextView participantsCount;

  @NonNull
  public final ProgressBar participantsLoader;

  /**
   * Private; only bind builds instances, and only after every one of the nine arguments has been
   * found non-null.
   */
  private ItemConferenceBridgeBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout actionHolder, @NonNull AppCompatImageView bridgeDisclosure,
      @NonNull AppCompatTextView bridgeNumber, @NonNull AppCompatImageView conferenceImage,
      @NonNull RelativeLayout conferenceImageHolder, @NonNull Guideline guideline,
      @NonNull AppCompatTextView listName, @NonNull AppCompatTextView participantsCount,
      @NonNull ProgressBar participantsLoader) {
    this.rootView = rootView;
    this.actionHolder = actionHolder;
    this.bridgeDisclosure = bridgeDisclosure;
    this.bridgeNumber = bridgeNumber;
    this.conferenceImage = conferenceImage;
    this.conferenceImageHolder = conferenceImageHolder;
    this.guideline = guideline;
    this.listName = listName;
    this.participantsCount = participantsCount;
    this.participantsLoader = participantsLoader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConferenceBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConferenceBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted. This way inflate returns the
    // inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.item_conference_bridge, parent, false);
    if (attachToParent) {
      // The view is added to the parent before bind runs, so an exception thrown in bind still
      // leaves it attached. A null parent with attachToParent set throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConferenceBridgeBinding bind(@NonNull View rootView) {
    // A labeled block stands in for nested ifs. Each failed lookup breaks out with id set to the
    // missing child's ID; success returns from inside the block.
    int id;
    missingId: {
      id = R.id.action_holder;
      RelativeLayout actionHolder = ViewBindings.findChildViewById(rootView, id);
      if (actionHolder == null) {
        break missingId;
      }

      id = R.id.bridge_disclosure;
      AppCompatImageView bridgeDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (bridgeDisclosure == null) {
        break missingId;
      }

      id = R.id.bridge_number;
      AppCompatTextView bridgeNumber = ViewBindings.findChildViewById(rootView, id);
      if (bridgeNumber == null) {
        break missingId;
      }

      id = R.id.conference_image;
      AppCompatImageView conferenceImage = ViewBindings.findChildViewById(rootView, id);
      if (conferenceImage == null) {
        break missingId;
      }

      id = R.id.conference_image_holder;
      RelativeLayout conferenceImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (conferenceImageHolder == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.list_name;
      AppCompatTextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.participants_count;
      AppCompatTextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.participants_loader;
      ProgressBar participantsLoader = ViewBindings.findChildViewById(rootView, id);
      if (participantsLoader == null) {
        break missingId;
      }

      // All nine views were found, so the cast is the only remaining failure: a ClassCastException
      // when the root is not a CardView.
      return new ItemConferenceBridgeBinding((CardView) rootView, actionHolder, bridgeDisclosure,
          bridgeNumber, conferenceImage, conferenceImageHolder, guideline, listName,
          participantsCount, participantsLoader);
    }
    // A missing participants_loader, for instance, is reported as "Missing required view with ID:
    // com.zenlabex.univerge3c.mclib:id/participants_loader".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers need no throws clause,
    // and only a handler for that type or a broader one catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
