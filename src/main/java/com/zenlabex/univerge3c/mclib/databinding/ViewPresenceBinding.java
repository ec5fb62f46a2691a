/*
 * Binds the presence layout, a ScrollView holding eight ConstraintLayout rows that each pair with
 * an image view, plus one more row holding a SwitchCompat. Callers get an instance from inflate,
 * which inflates the layout and forwards the root to bind, or from bind directly on a root that is
 * already inflated. bind resolves all eighteen children in a fixed order and builds the binding
 * only when each one is present, so every public field is non-null for the life of the binding.
 * The fields are final and are assigned once by the private constructor.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ViewPresenceBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollView, narrowing the View type declared by ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The image fields and layout fields come in pairs that share a name prefix; this class only
   * holds references and sets no visibility, state or listeners on them.
   */
  @NonNull
  public final AppCompatImageView awayCheck;

  @NonNull
  public final ConstraintLayout awayLayout;

  @NonNull
  public final AppCompatImageView brbCheck;

  @NonNull
  public final ConstraintLayout brbLayout;

  @NonNull
  public final AppCompatImageView busyCheck;

  @NonNull
  public final ConstraintLayout busyLayout;

  @NonNull
  public final ConstraintLayout dndLayout;

  /**
   * The only SwitchCompat bound here; this class never reads or writes its checked state.
   */
  @NonNull
  public final SwitchCompat dndSwitch;

  @NonNull
  public final AppCompatImageView inAMeetingCheck;

  @NonNull
  public final ConstraintLayout inAMeetingLayout;

  @NonNull
  public final AppCompatImageView offlineCheck;

  @NonNull
  public final ConstraintLayout offlineLayout;

  @NonNull
  public final AppCompatImageView onlineCheck;

  @NonNull
  public final ConstraintLayout onlineLayout;

  @NonNull
  public final AppCompatImageView outOfOfficeCheck;

  @NonNull
  public final ConstraintLayout outOfOfficeLayout;

  @NonNull
  public final AppCompatImageView outToLunchCheck;

  @NonNull
  public final ConstraintLayout outToLunchLayout;

  /**
   * Parameters run alphabetically by prefix, check before layout, matching the lookup order in
   * bind; swapping two arguments of the same type, such as two ConstraintLayouts, would still
   * compile but would store views under the wrong fields.
   */
  private ViewPresenceBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView awayCheck,
      @NonNull ConstraintLayout awayLayout, @NonNull AppCompatImageView brbCheck,
      @NonNull ConstraintLayout brbLayout, @NonNull AppCompatImageView busyCheck,
      @NonNull ConstraintLayout busyLayout, @NonNull ConstraintLayout dndLayout,
      @NonNull SwitchCompat dndSwitch, @NonNull AppCompatImageView inAMeetingCheck,
      @NonNull ConstraintLayout inAMeetingLayout, @NonNull AppCompatImageView offlineCheck,
      @NonNull ConstraintLayout offlineLayout, @NonNull AppCompatImageView onlineCheck,
      @NonNull ConstraintLayout onlineLayout, @NonNull AppCompatImageView outOfOfficeCheck,
      @NonNull ConstraintLayout outOfOfficeLayout, @NonNull AppCompatImageView outToLunchCheck,
      @NonNull ConstraintLayout outToLunchLayout) {
    this.rootView = rootView;
    this.awayCheck = awayCheck;
    this.awayLayout = awayLayout;
    this.brbCheck = brbCheck;
    this.brbLayout = brbLayout;
    this.busyCheck = busyCheck;
    this.busyLayout = busyLayout;
    this.dndLayout = dndLayout;
    this.dndSwitch = dndSwitch;
    this.inAMeetingCheck = inAMeetingCheck;
    this.inAMeetingLayout = inAMeetingLayout;
    this.offlineCheck = offlineCheck;
    this.offlineLayout = offlineLayout;
    this.onlineCheck = onlineCheck;
    this.onlineLayout = onlineLayout;
    this.outOfOfficeCheck = outOfOfficeCheck;
    this.outOfOfficeLayout = outOfOfficeLayout;
    this.outToLunchCheck = outToLunchCheck;
    this.outToLunchLayout = outToLunchLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPresenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPresenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ScrollView root, not the parent, comes back; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.view_presence, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPresenceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so breaking out leaves it naming the first absent view
    // and skips all later lookups. Example: with dnd_layout absent, the first six lookups succeed,
    // the seventh breaks, and id equals R.id.dnd_layout.
    missingId: {
      id = R.id.away_check;
      AppCompatImageView awayCheck = ViewBindings.findChildViewById(rootView, id);
      if (awayCheck == null) {
        break missingId;
      }

      id = R.id.away_layout;
      ConstraintLayout awayLayout = ViewBindings.findChildViewById(rootView, id);
      if (awayLayout == null) {
        break missingId;
      }

      id = R.id.brb_check;
      AppCompatImageView brbCheck = ViewBindings.findChildViewById(rootView, id);
      if (brbCheck == null) {
        break missingId;
      }

      id = R.id.brb_layout;
      ConstraintLayout brbLayout = ViewBindings.findChildViewById(rootView, id);
      if (brbLayout == null) {
        break missingId;
      }

      id = R.id.busy_check;
      AppCompatImageView busyCheck = ViewBindings.findChildViewById(rootView, id);
      if (busyCheck == null) {
        break missingId;
      }

      id = R.id.busy_layout;
      ConstraintLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.dnd_layout;
      ConstraintLayout dndLayout = ViewBindings.findChildViewById(rootView, id);
      if (dndLayout == null) {
        break missingId;
      }

      // The switch has its own id, so a layout whose dnd row lacks the switch still fails here
      // even after dnd_layout was found.
      id = R.id.dnd_switch;
      SwitchCompat dndSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dndSwitch == null) {
        break missingId;
      }

      id = R.id.inAMeeting_check;
      AppCompatImageView inAMeetingCheck = ViewBindings.findChildViewById(rootView, id);
      if (inAMeetingCheck == null) {
        break missingId;
      }

      id = R.id.inAMeeting_layout;
      ConstraintLayout inAMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (inAMeetingLayout == null) {
        break missingId;
      }

      id = R.id.offline_check;
      AppCompatImageView offlineCheck = ViewBindings.findChildViewById(rootView, id);
      if (offlineCheck == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      ConstraintLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.online_check;
      AppCompatImageView onlineCheck = ViewBindings.findChildViewById(rootView, id);
      if (onlineCheck == null) {
        break missingId;
      }

      id = R.id.online_layout;
      ConstraintLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.outOfOffice_check;
      AppCompatImageView outOfOfficeCheck = ViewBindings.findChildViewById(rootView, id);
      if (outOfOfficeCheck == null) {
        break missingId;
      }

      id = R.id.outOfOffice_layout;
      ConstraintLayout outOfOfficeLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfOfficeLayout == null) {
        break missingId;
      }

      id = R.id.outToLunch_check;
      AppCompatImageView outToLunchCheck = ViewBindings.findChildViewById(rootView, id);
      if (outToLunchCheck == null) {
        break missingId;
      }

      id = R.id.outToLunch_layout;
      ConstraintLayout outToLunchLayout = ViewBindings.findChildViewById(rootView, id);
      if (outToLunchLayout == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ScrollView.
      return new ViewPresenceBinding((ScrollView) rootView, awayCheck, awayLayout, brbCheck,
          brbLayout, busyCheck, busyLayout, dndLayout, dndSwitch, inAMeetingCheck, inAMeetingLayout,
          offlineCheck, offlineLayout, onlineCheck, onlineLayout, outOfOfficeCheck,
          outOfOfficeLayout, outToLunchCheck, outToLunchLayout);
    }
    // Converts the numeric id held in id into its resource name, such as one ending in
    // id/dnd_layout, and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
