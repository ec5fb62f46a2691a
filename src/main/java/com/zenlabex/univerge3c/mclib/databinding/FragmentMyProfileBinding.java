/*
 * Wraps the my-profile screen layout so its views can be reached as typed, final fields instead of
 * through repeated ID lookups. A caller either calls inflate, which inflates
 * R.layout.fragment_my_profile and passes the new root to bind, or calls bind on a root it already
 * has. bind finds each of the 42 child views by ID and builds an instance only when every one is
 * present. Otherwise it throws with the resource name of the first absent view. Instances never
 * change after construction; they only hold references into the view tree they were bound from.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Every public field is final and non-null, because the private constructor is reached only from
 * bind after all lookups succeed. A binding therefore stays tied to one inflated tree and must be
 * rebuilt if that tree is inflated again.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contactInfoHeader;

  @NonNull
  public final TextView infoDisplayDetailsFirst;

  @NonNull
  public final TextView infoDisplayDetailsSecond;

  @NonNull
  public final TextView infoDisplayName;

  /**
   * Declared as a plain View, so callers get only View methods here, and bind accepts a view of
   * any class carrying this ID.
   */
  @NonNull
  public final View infoDivider;

  @NonNull
  public final ImageView infoImage;

  /**
   * The refresh container is looked up as a child of the ConstraintLayout root, so it is a
   * descendant of the root and not the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout profileRefresh;

  /**
   * The profile sections mostly follow one pattern: a LinearLayout container with a Title and a
   * Text TextView inside the same layout, each reached through its own field.
   */
  @NonNull
  public final LinearLayout userProfileCallOfferLayout;

  @NonNull
  public final TextView userProfileCallOfferText;

  @NonNull
  public final TextView userProfileCallOfferTitle;

  @NonNull
  public final LinearLayout userProfileDefaultDeviceLayout;

  @NonNull
  public final TextView userProfileDefaultDeviceText;

  @NonNull
  public final TextView userProfileDefaultDeviceTitle;

  @NonNull
  public final LinearLayout userProfileForwardingLayout;

  /**
   * The forwarding section is the only one with a fourth view, a CardView wrapping it, besides its
   * Layout, Text and Title fields.
   */
  @NonNull
  public final CardView userProfileForwardingParentLayout;

  @NonNull
  public final TextView userProfileForwardingText;

  @NonNull
  public final TextView userProfileForwardingTitle;

  @NonNull
  public final LinearLayout userProfileLocationLayout;

  @NonNull
  public final TextView userProfileLocationText;

  @NonNull
  public final TextView userProfileLocationTitle;

  /**
   * This container has no Text or Title of its own; the meeting location, subject and time
   * sections each have their own three views.
   */
  @NonNull
  public final LinearLayout userProfileMeetingLayout;

  @NonNull
  public final LinearLayout userProfileMeetingLocationLayout;

  @NonNull
  public final TextView userProfileMeetingLocationText;

  @NonNull
  public final TextView userProfileMeetingLocationTitle;

  @NonNull
  public final LinearLayout userProfileMeetingSubjectLayout;

  @NonNull
  public final TextView userProfileMeetingSubjectText;

  @NonNull
  public final TextView userProfileMeetingSubjectTitle;

  @NonNull
  public final LinearLayout userProfileMeetingTimeLayout;

  @NonNull
  public final TextView userProfileMeetingTimeText;

  @NonNull
  public final TextView userProfileMeetingTimeTitle;

  @NonNull
  public final LinearLayout userProfileMessageLayout;

  @NonNull
  public final TextView userProfileMessageText;

  @NonNull
  public final TextView userProfileMessageTitle;

  @NonNull
  public final LinearLayout userProfileMobileForwardingLayout;

  @NonNull
  public final TextView userProfileMobileForwardingText;

  @NonNull
  public final TextView userProfileMobileForwardingTitle;

  @NonNull
  public final LinearLayout userProfilePresenceNoteLayout;

  @NonNull
  public final TextView userProfilePresenceNoteText;

  @NonNull
  public final TextView userProfilePresenceNoteTitle;

  @NonNull
  public final LinearLayout userProfileUserSessionsLayout;

  @NonNull
  public final TextView userProfileUserSessionsText;

  @NonNull
  public final TextView userProfileUserSessionsTitle;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind exactly, since many neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentMyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contactInfoHeader, @NonNull TextView infoDisplayDetailsFirst,
      @NonNull TextView infoDisplayDetailsSecond, @NonNull TextView infoDisplayName,
      @NonNull View infoDivider, @NonNull ImageView infoImage,
      @NonNull SwipeRefreshLayout profileRefresh,
      @NonNull LinearLayout userProfileCallOfferLayout,
      @NonNull TextView userProfileCallOfferText, @NonNull TextView userProfileCallOfferTitle,
      @NonNull LinearLayout userProfileDefaultDeviceLayout,
      @NonNull TextView userProfileDefaultDeviceText,
      @NonNull TextView userProfileDefaultDeviceTitle,
      @NonNull LinearLayout userProfileForwardingLayout,
      @NonNull CardView userProfileForwardingParentLayout,
      @NonNull TextView userProfileForwardingText, @NonNull TextView userProfileForwardingTitle,
      @NonNull LinearLayout userProfileLocationLayout,
      @NonNull TextView userProfileLocationText, @NonNull TextView userProfileLocationTitle,
      @NonNull LinearLayout userProfileMeetingLayout,
      @NonNull LinearLayout userProfileMeetingLocationLayout,
      @NonNull TextView userProfileMeetingLocationText,
      @NonNull TextView userProfileMeetingLocationTitle,
      @NonNull LinearLayout userProfileMeetingSubjectLayout,
      @NonNull TextView userProfileMeetingSubjectText,
      @NonNull TextView userProfileMeetingSubjectTitle,
      @NonNull LinearLayout userProfileMeetingTimeLayout,
      @NonNull TextView userProfileMeetingTimeText,
      @NonNull TextView userProfileMeetingTimeTitle,
      @NonNull LinearLayout userProfileMessageLayout, @NonNull TextView userProfileMessageText,
      @NonNull TextView userProfileMessageTitle,
      @NonNull LinearLayout userProfileMobileForwardingLayout,
      @NonNull TextView userProfileMobileForwardingText,
      @NonNull TextView userProfileMobileForwardingTitle,
      @NonNull LinearLayout userProfilePresenceNoteLayout,
      @NonNull TextView userProfilePresenceNoteText,
      @NonNull TextView userProfilePresenceNoteTitle,
      @NonNull LinearLayout userProfileUserSessionsLayout,
      @NonNull TextView userProfileUserSessionsText,
      @NonNull TextView userProfileUserSessionsTitle) {
    // Plain field stores; no listener, text or visibility is set on any view here.
    this.rootView = rootView;
    this.contactInfoHeader = contactInfoHeader;
    this.infoDisplayDetailsFirst = infoDisplayDetailsFirst;
    this.infoDisplayDetailsSecond = infoDisplayDetailsSecond;
    this.infoDisplayName = infoDisplayName;
    this.infoDivider = infoDivider;
    this.infoImage = infoImage;
    this.profileRefresh = profileRefresh;
    this.userProfileCallOfferLayout = userProfileCallOfferLayout;
    this.userProfileCallOfferText = userProfileCallOfferText;
    this.userProfileCallOfferTitle = userProfileCallOfferTitle;
    this.userProfileDefaultDeviceLayout = userProfileDefaultDeviceLayout;
    this.userProfileDefaultDeviceText = userProfileDefaultDeviceText;
    this.userProfileDefaultDeviceTitle = userProfileDefaultDeviceTitle;
    this.userProfileForwardingLayout = userProfileForwardingLayout;
    this.userProfileForwardingParentLayout = userProfileForwardingParentLayout;
    this.userProfileForwardingText = userProfileForwardingText;
    this.userProfileForwardingTitle = userProfileForwardingTitle;
    this.userProfileLocationLayout = userProfileLocationLayout;
    this.userProfileLocationText = userProfileLocationText;
    this.userProfileLocationTitle = userProfileLocationTitle;
    this.userProfileMeetingLayout = userProfileMeetingLayout;
    this.userProfileMeetingLocationLayout = userProfileMeetingLocationLayout;
    this.userProfileMeetingLocationText = userProfileMeetingLocationText;
    this.userProfileMeetingLocationTitle = userProfileMeetingLocationTitle;
    this.userProfileMeetingSubjectLayout = userProfileMeetingSubjectLayout;
    this.userProfileMeetingSubjectText = userProfileMeetingSubjectText;
    this.userProfileMeetingSubjectTitle = userProfileMeetingSubjectTitle;
    this.userProfileMeetingTimeLayout = userProfileMeetingTimeLayout;
    this.userProfileMeetingTimeText = userProfileMeetingTimeText;
    this.userProfileMeetingTimeTitle = userProfileMeetingTimeTitle;
    this.userProfileMessageLayout = userProfileMessageLayout;
    this.userProfileMessageText = userProfileMessageText;
    this.userProfileMessageTitle = userProfileMessageTitle;
    this.userProfileMobileForwardingLayout = userProfileMobileForwardingLayout;
    this.userProfileMobileForwardingText = userProfileMobileForwardingText;
    this.userProfileMobileForwardingTitle = userProfileMobileForwardingTitle;
    this.userProfilePresenceNoteLayout = userProfilePresenceNoteLayout;
    this.userProfilePresenceNoteText = userProfilePresenceNoteText;
    this.userProfilePresenceNoteTitle = userProfilePresenceNoteTitle;
    this.userProfileUserSessionsLayout = userProfileUserSessionsLayout;
    this.userProfileUserSessionsText = userProfileUserSessionsText;
    this.userProfileUserSessionsTitle = userProfileUserSessionsTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater cannot create
   * LayoutParams for the root, so the root's layout_ attributes from the XML are not applied until
   * the caller adds it to a container.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // that parent while still returning the inflated root. With attachToRoot true, LayoutInflater
    // would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is absent the root stays added to
    // parent while the exception propagates.
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root; the cast at construction throws
   * ClassCastException for any other class, even if every child lookup succeeds.
   */
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup break out past the return straight to the throw
    // below. id always holds the ID of the lookup just attempted.
    missingId: {
      // Each ID is written to id before its lookup, so after a break the variable names exactly
      // the view that was not found.
      id = R.id.contact_info_header;
      // findChildViewById searches the views under rootView. Its generic result is checked against
      // RelativeLayout on assignment, so a view with this ID but another class fails with
      // ClassCastException rather than returning null.
      RelativeLayout contactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = R.id.info_display_details_first;
      // The two detail TextViews are looked up separately, so either one missing stops the
      // binding.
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
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.info_image;
      // A view with this ID that is not an ImageView fails the assignment cast here instead of
      // reaching the break.
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.profile_refresh;
      // The refresh container is only found, not configured; listeners and refresh state are left
      // to the caller.
      SwipeRefreshLayout profileRefresh = ViewBindings.findChildViewById(rootView, id);
      if (profileRefresh == null) {
        break missingId;
      }

      id = R.id.userProfile_callOffer_layout;
      // The section triples are checked in the same Layout, Text, Title order, so when a whole
      // section is absent the error names its layout ID first.
      LinearLayout userProfileCallOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCallOfferLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_callOffer_text;
      TextView userProfileCallOfferText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCallOfferText == null) {
        break missingId;
      }

      id = R.id.userProfile_callOffer_title;
      TextView userProfileCallOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCallOfferTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_defaultDevice_layout;
      LinearLayout userProfileDefaultDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDefaultDeviceLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_defaultDevice_text;
      TextView userProfileDefaultDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDefaultDeviceText == null) {
        break missingId;
      }

      id = R.id.userProfile_defaultDevice_title;
      TextView userProfileDefaultDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDefaultDeviceTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_forwarding_layout;
      LinearLayout userProfileForwardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileForwardingLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_forwarding_parent_layout;
      // The lookup target here is a CardView rather than a LinearLayout, so swapping this view's
      // type in the XML breaks only this assignment.
      CardView userProfileForwardingParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileForwardingParentLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_forwarding_text;
      TextView userProfileForwardingText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileForwardingText == null) {
        break missingId;
      }

      id = R.id.userProfile_forwarding_title;
      TextView userProfileForwardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileForwardingTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_location_layout;
      LinearLayout userProfileLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLocationLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_location_text;
      TextView userProfileLocationText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLocationText == null) {
        break missingId;
      }

      id = R.id.userProfile_location_title;
      TextView userProfileLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLocationTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_layout;
      // The outer meeting container is required even though its inner location, subject and time
      // sections are checked separately after it.
      LinearLayout userProfileMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_location_layout;
      // Nested meeting views are still found through rootView, not through the meeting container,
      // so the lookup does not depend on how deeply they sit.
      LinearLayout userProfileMeetingLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingLocationLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_location_text;
      TextView userProfileMeetingLocationText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingLocationText == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_location_title;
      TextView userProfileMeetingLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingLocationTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_subject_layout;
      LinearLayout userProfileMeetingSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingSubjectLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_subject_text;
      TextView userProfileMeetingSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingSubjectText == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_subject_title;
      TextView userProfileMeetingSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingSubjectTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_time_layout;
      LinearLayout userProfileMeetingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingTimeLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_time_text;
      TextView userProfileMeetingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingTimeText == null) {
        break missingId;
      }

      id = R.id.userProfile_meeting_time_title;
      TextView userProfileMeetingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMeetingTimeTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_message_layout;
      LinearLayout userProfileMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMessageLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_message_text;
      TextView userProfileMessageText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMessageText == null) {
        break missingId;
      }

      id = R.id.userProfile_message_title;
      TextView userProfileMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMessageTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_mobileForwarding_layout;
      // The mobile forwarding views are looked up independently of the forwarding card, so they
      // need not sit inside it.
      LinearLayout userProfileMobileForwardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMobileForwardingLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_mobileForwarding_text;
      TextView userProfileMobileForwardingText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMobileForwardingText == null) {
        break missingId;
      }

      id = R.id.userProfile_mobileForwarding_title;
      TextView userProfileMobileForwardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMobileForwardingTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_presenceNote_layout;
      LinearLayout userProfilePresenceNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePresenceNoteLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_presenceNote_text;
      TextView userProfilePresenceNoteText = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePresenceNoteText == null) {
        break missingId;
      }

      id = R.id.userProfile_presenceNote_title;
      TextView userProfilePresenceNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePresenceNoteTitle == null) {
        break missingId;
      }

      id = R.id.userProfile_userSessions_layout;
      LinearLayout userProfileUserSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUserSessionsLayout == null) {
        break missingId;
      }

      id = R.id.userProfile_userSessions_text;
      TextView userProfileUserSessionsText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUserSessionsText == null) {
        break missingId;
      }

      id = R.id.userProfile_userSessions_title;
      // Final lookup; reaching the return below means all of the earlier lookups produced non-null
      // views of the expected classes.
      TextView userProfileUserSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUserSessionsTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every child is found, so a missing
      // child is reported before a wrong root class.
      return new FragmentMyProfileBinding((ConstraintLayout) rootView, contactInfoHeader,
          infoDisplayDetailsFirst, infoDisplayDetailsSecond, infoDisplayName, infoDivider,
          infoImage, profileRefresh, userProfileCallOfferLayout, userProfileCallOfferText,
          userProfileCallOfferTitle, userProfileDefaultDeviceLayout, userProfileDefaultDeviceText,
          userProfileDefaultDeviceTitle, userProfileForwardingLayout,
          userProfileForwardingParentLayout, userProfileForwardingText, userProfileForwardingTitle,
          userProfileLocationLayout, userProfileLocationText, userProfileLocationTitle,
          userProfileMeetingLayout, userProfileMeetingLocationLayout,
          userProfileMeetingLocationText, userProfileMeetingLocationTitle,
          userProfileMeetingSubjectLayout, userProfileMeetingSubjectText,
          userProfileMeetingSubjectTitle, userProfileMeetingTimeLayout, userProfileMeetingTimeText,
          userProfileMeetingTimeTitle, userProfileMessageLayout, userProfileMessageText,
          userProfileMessageTitle, userProfileMobileForwardingLayout,
          userProfileMobileForwardingText, userProfileMobileForwardingTitle,
          userProfilePresenceNoteLayout, userProfilePresenceNoteText, userProfilePresenceNoteTitle,
          userProfileUserSessionsLayout, userProfileUserSessionsText, userProfileUserSessionsTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry form, ending in something
    // like id/info_image. It throws Resources.NotFoundException if the ID does not resolve in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause. The message carries the readable
    // resource name rather than the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
