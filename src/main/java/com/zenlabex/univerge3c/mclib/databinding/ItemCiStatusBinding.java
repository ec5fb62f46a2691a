/*
 * Holds typed references to the item_ci_status layout: a RelativeLayout root and fourteen
 * children, which are seven LinearLayouts, six TextViews and one CardView. Either inflate path
 * ends in bind, which looks up every child by id and builds the instance only when all fourteen
 * are found, so each public field is non-null on any instance. The private constructor takes the
 * views in the same order as the field declarations and stores each once. The class itself sets no
 * text or visibility; it only hands out the views.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout item_ci_status.xml.
 */
public final class ItemCiStatusBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout root, returned by getRoot and cast in bind; it is the only view not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoMeetingLocationRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final TextView infoMeetingLocationText;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoMeetingRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoMeetingSubjectRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final TextView infoMeetingSubjectText;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoMeetingUntilRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final TextView infoMeetingUntilText;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoMessageOfTheDayRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final TextView infoMessageOfTheDayText;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final CardView infoPersonalPresence;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoPresenceNoteRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final TextView infoPresenceNoteText;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final LinearLayout infoStatusRow;

  /**
   * A non-null view of the layout item_ci_status.xml.
   */
  @NonNull
  public final TextView infoStatusText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemCiStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout infoMeetingLocationRow, @NonNull TextView infoMeetingLocationText,
      @NonNull LinearLayout infoMeetingRow, @NonNull LinearLayout infoMeetingSubjectRow,
      @NonNull TextView infoMeetingSubjectText, @NonNull LinearLayout infoMeetingUntilRow,
      @NonNull TextView infoMeetingUntilText, @NonNull LinearLayout infoMessageOfTheDayRow,
      @NonNull TextView infoMessageOfTheDayText, @NonNull CardView infoPersonalPresence,
      @NonNull LinearLayout infoPresenceNoteRow, @NonNull TextView infoPresenceNoteText,
      @NonNull LinearLayout infoStatusRow, @NonNull TextView infoStatusText) {
    this.rootView = rootView;
    this.infoMeetingLocationRow = infoMeetingLocationRow;
    this.infoMeetingLocationText = infoMeetingLocationText;
    this.infoMeetingRow = infoMeetingRow;
    this.infoMeetingSubjectRow = infoMeetingSubjectRow;
    this.infoMeetingSubjectText = infoMeetingSubjectText;
    this.infoMeetingUntilRow = infoMeetingUntilRow;
    this.infoMeetingUntilText = infoMeetingUntilText;
    this.infoMessageOfTheDayRow = infoMessageOfTheDayRow;
    this.infoMessageOfTheDayText = infoMessageOfTheDayText;
    this.infoPersonalPresence = infoPersonalPresence;
    this.infoPresenceNoteRow = infoPresenceNoteRow;
    this.infoPresenceNoteText = infoPresenceNoteText;
    this.infoStatusRow = infoStatusRow;
    this.infoStatusText = infoStatusText;
  }

  /**
   * Returns the RelativeLayout root, narrowing the ViewBinding interface's return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached but given parent's layout params, so the returned view is
    // the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.item_ci_status, parent, false);
    if (attachToParent) {
      // Adding the root here rather than through the inflater keeps root pointing at the layout's
      // own root view.
      parent.addView(root);
    }
    // bind repeats the lookups on the freshly inflated tree, so a layout missing a child fails
    // here at inflate time.
    return bind(root);
  }

  @NonNull
  public static ItemCiStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in the id order listed here, and only the first absent id in that order is
      // named. For example, if both info_meeting_row and info_status_text are missing, the error
      // reports info_meeting_row.
      id = R.id.info_meeting_location_row;
      LinearLayout infoMeetingLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingLocationRow == null) {
        break missingId;
      }

      id = R.id.info_meeting_location_text;
      TextView infoMeetingLocationText = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingLocationText == null) {
        break missingId;
      }

      id = R.id.info_meeting_row;
      LinearLayout infoMeetingRow = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingRow == null) {
        break missingId;
      }

      id = R.id.info_meeting_subject_row;
      LinearLayout infoMeetingSubjectRow = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingSubjectRow == null) {
        break missingId;
      }

      id = R.id.info_meeting_subject_text;
      TextView infoMeetingSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingSubjectText == null) {
        break missingId;
      }

      id = R.id.info_meeting_until_row;
      LinearLayout infoMeetingUntilRow = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingUntilRow == null) {
        break missingId;
      }

      id = R.id.info_meeting_until_text;
      TextView infoMeetingUntilText = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingUntilText == null) {
        break missingId;
      }

      id = R.id.info_message_of_the_day_row;
      LinearLayout infoMessageOfTheDayRow = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageOfTheDayRow == null) {
        break missingId;
      }

      id = R.id.info_message_of_the_day_text;
      TextView infoMessageOfTheDayText = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageOfTheDayText == null) {
        break missingId;
      }

      // This is the one CardView child; a view with this id but of another type fails with
      // ClassCastException at this assignment, not with the missing-id error.
      id = R.id.info_personal_presence;
      CardView infoPersonalPresence = ViewBindings.findChildViewById(rootView, id);
      if (infoPersonalPresence == null) {
        break missingId;
      }

      id = R.id.info_presence_note_row;
      LinearLayout infoPresenceNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (infoPresenceNoteRow == null) {
        break missingId;
      }

      id = R.id.info_presence_note_text;
      TextView infoPresenceNoteText = ViewBindings.findChildViewById(rootView, id);
      if (infoPresenceNoteText == null) {
        break missingId;
      }

      id = R.id.info_status_row;
      LinearLayout infoStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusRow == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all fourteen children exist and the constructor
      // below runs.
      id = R.id.info_status_text;
      TextView infoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order;
      // swapping two views of the same type would compile but bind the wrong view.
      return new ItemCiStatusBinding((RelativeLayout) rootView, infoMeetingLocationRow,
          infoMeetingLocationText, infoMeetingRow, infoMeetingSubjectRow, infoMeetingSubjectText,
          infoMeetingUntilRow, infoMeetingUntilText, infoMessageOfTheDayRow, infoMessageOfTheDayText,
          infoPersonalPresence, infoPresenceNoteRow, infoPresenceNoteText, infoStatusRow,
          infoStatusText);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, for example
    // one ending in id/info_status_row, rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
