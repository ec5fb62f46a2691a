/*
 * Holds the views of one item_call_history entry: a CardView root containing a ConstraintLayout
 * with two images, a username text, a summary text and a Guideline. Callers get an instance from
 * inflate, or from bind for a view that is already inflated. Both paths run six id lookups and
 * fail on the first missing one.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemCallHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView historyDisclosure;

  @NonNull
  public final AppCompatImageView historyImage;

  @NonNull
  public final AppCompatTextView historySummary;

  @NonNull
  public final AppCompatTextView historyUsername;

  /**
   * The inner ConstraintLayout has its own id and is looked up like any other child; it is not the
   * root.
   */
  @NonNull
  public final ConstraintLayout itemHistoryContainer;

  private ItemCallHistoryBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView historyDisclosure, @NonNull AppCompatImageView historyImage,
      @NonNull AppCompatTextView historySummary, @NonNull AppCompatTextView historyUsername,
      @NonNull ConstraintLayout itemHistoryContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.historyDisclosure = historyDisclosure;
    this.historyImage = historyImage;
    this.historySummary = historySummary;
    this.historyUsername = historyUsername;
    this.itemHistoryContainer = itemHistoryContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no parent layout params; the caller is responsible for adding
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the CardView root that
    // bind casts. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Guideline is checked first. It must carry its id even though it draws nothing, or
      // binding fails here.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.history_disclosure;
      AppCompatImageView historyDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (historyDisclosure == null) {
        break missingId;
      }

      id = R.id.history_image;
      AppCompatImageView historyImage = ViewBindings.findChildViewById(rootView, id);
      if (historyImage == null) {
        break missingId;
      }

      id = R.id.history_summary;
      AppCompatTextView historySummary = ViewBindings.findChildViewById(rootView, id);
      if (historySummary == null) {
        break missingId;
      }

      id = R.id.history_username;
      AppCompatTextView historyUsername = ViewBindings.findChildViewById(rootView, id);
      if (historyUsername == null) {
        break missingId;
      }

      // Each lookup searches below rootView on its own, so checking the container after its
      // children works the same as checking it first.
      id = R.id.item_history_container;
      ConstraintLayout itemHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView.
      return new ItemCallHistoryBinding((CardView) rootView, guideline, historyDisclosure,
          historyImage, historySummary, historyUsername, itemHistoryContainer);
    }
    // Names the first missing view in lookup order, from guideline through item_history_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
