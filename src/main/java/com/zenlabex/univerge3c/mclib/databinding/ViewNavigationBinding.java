/*
 * Binds the view_navigation layout, exposing a ConstraintLayout root and twelve required child
 * views: rows, icons and text labels. inflate builds the tree and passes it to bind. bind looks up
 * each child in a fixed order and constructs the binding only when all twelve are present. A
 * single missing view makes the whole call throw NullPointerException with that view's resource
 * name, so no partial binding is ever returned.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ViewNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this id is accepted.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final LinearLayout navAbout;

  @NonNull
  public final AppCompatImageView navAvatar;

  @NonNull
  public final LinearLayout navHelp;

  @NonNull
  public final AppCompatImageView navLogo;

  /**
   * nav_logout and nav_quit are text views, while the other clickable entries are LinearLayout
   * rows; the layout must keep these types or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView navLogout;

  @NonNull
  public final LinearLayout navMyProfile;

  @NonNull
  public final LinearLayout navPending;

  @NonNull
  public final AppCompatImageView navPendingIcon;

  @NonNull
  public final LinearLayout navPreference;

  @NonNull
  public final AppCompatTextView navQuit;

  @NonNull
  public final AppCompatTextView navUsername;

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done by the addView below and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parameter order follows bind's lookup order, so a new view must be added to the fields,
   * this signature, the assignments and the call in bind together.
   */
  private ViewNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerDivider, @NonNull LinearLayout navAbout,
      @NonNull AppCompatImageView navAvatar, @NonNull LinearLayout navHelp,
      @NonNull AppCompatImageView navLogo, @NonNull AppCompatTextView navLogout,
      @NonNull LinearLayout navMyProfile, @NonNull LinearLayout navPending,
      @NonNull AppCompatImageView navPendingIcon, @NonNull LinearLayout navPreference,
      @NonNull AppCompatTextView navQuit, @NonNull AppCompatTextView navUsername) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.navAbout = navAbout;
    this.navAvatar = navAvatar;
    this.navHelp = navHelp;
    this.navLogo = navLogo;
    this.navLogout = navLogout;
    this.navMyProfile = navMyProfile;
    this.navPending = navPending;
    this.navPendingIcon = navPendingIcon;
    this.navPreference = navPreference;
    this.navQuit = navQuit;
    this.navUsername = navUsername;
  }

  @NonNull
  public static ViewNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the ids' names. With nav_help and nav_quit both absent, the
      // error names nav_help, since the lookups stop at the first break.
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.nav_about;
      // Each typed assignment also checks the view's class: a nav_about that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      LinearLayout navAbout = ViewBindings.findChildViewById(rootView, id);
      if (navAbout == null) {
        break missingId;
      }

      id = R.id.nav_avatar;
      AppCompatImageView navAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navAvatar == null) {
        break missingId;
      }

      id = R.id.nav_help;
      LinearLayout navHelp = ViewBindings.findChildViewById(rootView, id);
      if (navHelp == null) {
        break missingId;
      }

      id = R.id.nav_logo;
      AppCompatImageView navLogo = ViewBindings.findChildViewById(rootView, id);
      if (navLogo == null) {
        break missingId;
      }

      id = R.id.nav_logout;
      AppCompatTextView navLogout = ViewBindings.findChildViewById(rootView, id);
      if (navLogout == null) {
        break missingId;
      }

      id = R.id.nav_my_profile;
      LinearLayout navMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (navMyProfile == null) {
        break missingId;
      }

      id = R.id.nav_pending;
      LinearLayout navPending = ViewBindings.findChildViewById(rootView, id);
      if (navPending == null) {
        break missingId;
      }

      id = R.id.nav_pending_icon;
      AppCompatImageView navPendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (navPendingIcon == null) {
        break missingId;
      }

      id = R.id.nav_preference;
      LinearLayout navPreference = ViewBindings.findChildViewById(rootView, id);
      if (navPreference == null) {
        break missingId;
      }

      id = R.id.nav_quit;
      AppCompatTextView navQuit = ViewBindings.findChildViewById(rootView, id);
      if (navQuit == null) {
        break missingId;
      }

      id = R.id.nav_username;
      AppCompatTextView navUsername = ViewBindings.findChildViewById(rootView, id);
      if (navUsername == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast is the last check and fails
      // if view_navigation's root is not a ConstraintLayout.
      return new ViewNavigationBinding((ConstraintLayout) rootView, headerDivider, navAbout,
          navAvatar, navHelp, navLogo, navLogout, navMyProfile, navPending, navPendingIcon,
          navPreference, navQuit, navUsername);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null,
    // so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
