/*
 * Holds typed references to the views of the fragment_contact_info layout, so callers reach the
 * contact header, the call, IM and video buttons, the presence card and the meeting, message, note
 * and status rows without repeated ID lookups. The inflate overloads build the layout and hand its
 * root to bind. bind is also the entry point when the view tree already exists. It resolves every
 * field by ID under that root and only then calls the private constructor. Any ID that cannot be
 * found aborts binding with a NullPointerException, so a constructed instance never has a null
 * field.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Instances are immutable: every view field is final and set once by the private constructor,
 * which only bind calls after all lookups have succeeded.
 */
public final class FragmentContactInfoBinding implements ViewBinding {
  /**
   * The layout root is kept private and returned through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below matches one snake_case ID that bind looks up; for example,
   * infoMeetingUntilText comes from R.id.info_meeting_until_text.
   */
  @NonNull
  public final RelativeLayout contactInfoHeader;

  @NonNull
  public final LinearLayout infoAdditionalDetails;

  @NonNull
  public final ImageButton infoCall;

  @NonNull
  public final CardView infoCallContainer;

  @NonNull
  public final TextView infoDisplayDetailsFirst;

  @NonNull
  public final TextView infoDisplayDetailsSecond;

  @NonNull
  public final TextView infoDisplayName;

  /**
   * Declared as a plain View, so any widget class placed at info_divider satisfies bind, but
   * callers get no subclass methods without a cast.
   */
  @NonNull
  public final View infoDivider;

  @NonNull
  public final ImageButton infoIm;

  @NonNull
  public final CardView infoImContainer;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final LinearLayout infoMeetingLocationRow;

  @NonNull
  public final TextView infoMeetingLocationText;

  @NonNull
  public final LinearLayout infoMeetingRow;

  @NonNull
  public final LinearLayout infoMeetingSubjectRow;

  @NonNull
  public final TextView infoMeetingSubjectText;

  @NonNull
  public final LinearLayout infoMeetingUntilRow;

  @NonNull
  public final TextView infoMeetingUntilText;

  @NonNull
  public final LinearLayout infoMessageOfTheDayRow;

  @NonNull
  public final TextView infoMessageOfTheDayText;

  @NonNull
  public final CardView infoPersonalPresence;

  @NonNull
  public final LinearLayout infoPresenceNoteRow;

  @NonNull
  public final TextView infoPresenceNoteText;

  @NonNull
  public final LinearLayout infoStatusRow;

  @NonNull
  public final TextView infoStatusText;

  @NonNull
  public final ImageButton infoVideo;

  @NonNull
  public final CardView infoVideoContainer;

  @NonNull
  public final ConstraintLayout infoVoipContainer;

  /**
   * The constructor does no checks of its own and stores the arguments as given, so the non-null
   * guarantee rests entirely on the null tests in bind.
   */
  private FragmentContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contactInfoHeader, @NonNull LinearLayout infoAdditionalDetails,
      @NonNull ImageButton infoCall, @NonNull CardView infoCallContainer,
      @NonNull TextView infoDisplayDetailsFirst, @NonNull TextView infoDisplayDetailsSecond,
      @NonNull TextView infoDisplayName, @NonNull View infoDivider, @NonNull ImageButton infoIm,
      @NonNull CardView infoImContainer, @NonNull ImageView infoImage,
      @NonNull LinearLayout infoMeetingLocationRow, @NonNull TextView infoMeetingLocationText,
      @NonNull LinearLayout infoMeetingRow, @NonNull LinearLayout infoMeetingSubjectRow,
      @NonNull TextView infoMeetingSubjectText, @NonNull LinearLayout infoMeetingUntilRow,
      @NonNull TextView infoMeetingUntilText, @NonNull LinearLayout infoMessageOfTheDayRow,
      @NonNull TextView infoMessageOfTheDayText, @NonNull CardView infoPersonalPresence,
      @NonNull LinearLayout infoPresenceNoteRow, @NonNull TextView infoPresenceNoteText,
      @NonNull LinearLayout infoStatusRow, @NonNull TextView infoStatusText,
      @NonNull ImageButton infoVideo, @NonNull CardView infoVideoContainer,
      @NonNull ConstraintLayout infoVoipContainer) {
    this.rootView = rootView;
    this.contactInfoHeader = contactInfoHeader;
    this.infoAdditionalDetails = infoAdditionalDetails;
    this.infoCall = infoCall;
    this.infoCallContainer = infoCallContainer;
    this.infoDisplayDetailsFirst = infoDisplayDetailsFirst;
    this.infoDisplayDetailsSecond = infoDisplayDetailsSecond;
    this.infoDisplayName = infoDisplayName;
    this.infoDivider = infoDivider;
    this.infoIm = infoIm;
    this.infoImContainer = infoImContainer;
    this.infoImage = infoImage;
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
    this.infoVideo = infoVideo;
    this.infoVideoContainer = infoVideoContainer;
    this.infoVoipContainer = infoVoipContainer;
  }

  /**
   * Returns the same view that bind received, not the parent passed to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_* attributes get no LayoutParams from a container, and
   * nothing is attached; the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent only supplies
    // LayoutParams, and with true inflate would return the parent instead of the layout root,
    // which bind would then search and cast. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. The root must be a ConstraintLayout, or the
   * cast in the return throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentContactInfoBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID kept for the error message.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first is reported.
    // For example, if both info_call and info_video are missing, the message names info_call.
    missingId: {
      id = R.id.contact_info_header;
      // The found view is assigned to the declared type, so a view of another class at this ID
      // fails with ClassCastException instead of taking the null branch.
      RelativeLayout contactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = R.id.info_additional_details;
      LinearLayout infoAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (infoAdditionalDetails == null) {
        break missingId;
      }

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

      id = R.id.info_display_details_first;
      TextView infoDisplayDetailsFirst = ViewBindings.findChildViewById(rootView, id);
      if (infoDisplayDetailsFirst == null) {
        break missingId;
      }

      id = R.id.info_display_details_second;
      TextView infoDisplayDetailsSecond = ViewBindings.findChildViewById(rootView, id);
      if (infoDisplayDetailsSecond == null) {
        break missingId;
      }

      id = R.id.info_display_name;
      TextView infoDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (infoDisplayName == null) {
        break missingId;
      }

      id = R.id.info_divider;
      // Unlike its neighbours this lookup accepts any View subclass, matching the field's plain
      // View type.
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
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

      id = R.id.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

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

      id = R.id.info_status_text;
      TextView infoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusText == null) {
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
      // This is the last lookup. Reaching the return below means all 28 child views were found, so
      // none of the constructor arguments is null.
      ConstraintLayout infoVoipContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoVoipContainer == null) {
        break missingId;
      }

      // rootView is cast only here, after every ID check, so a root of the wrong type shows up as
      // ClassCastException rather than as a missing-ID error.
      return new FragmentContactInfoBinding((ConstraintLayout) rootView, contactInfoHeader,
          infoAdditionalDetails, infoCall, infoCallContainer, infoDisplayDetailsFirst,
          infoDisplayDetailsSecond, infoDisplayName, infoDivider, infoIm, infoImContainer,
          infoImage, infoMeetingLocationRow, infoMeetingLocationText, infoMeetingRow,
          infoMeetingSubjectRow, infoMeetingSubjectText, infoMeetingUntilRow, infoMeetingUntilText,
          infoMessageOfTheDayRow, infoMessageOfTheDayText, infoPersonalPresence,
          infoPresenceNoteRow, infoPresenceNoteText, infoStatusRow, infoStatusText, infoVideo,
          infoVideoContainer, infoVoipContainer);
    }
    // Reached only through break, with id still holding the failing resource ID. getResourceName
    // turns it into a readable name of the form package:id/info_call for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout mismatch fail at bind time instead
    // of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
