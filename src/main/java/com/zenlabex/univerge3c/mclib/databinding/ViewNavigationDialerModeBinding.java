/*
 * Wraps the dialer-mode navigation layout so callers reach its nine child views through final
 * fields instead of repeated id lookups. A binding comes either from inflate, which inflates the
 * layout and hands the root to bind, or from bind on a root that is already inflated. bind looks
 * up each required id in a fixed order and calls the constructor only when all of them are
 * present, so a binding never holds a null child. The fields are set once in the private
 * constructor and never change.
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

public final class ViewNavigationDialerModeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final LinearLayout navAboutDialer;

  @NonNull
  public final AppCompatImageView navAvatar;

  @NonNull
  public final AppCompatTextView navDisableDialer;

  @NonNull
  public final LinearLayout navHelpDialer;

  @NonNull
  public final AppCompatImageView navLogo;

  @NonNull
  public final LinearLayout navPreferenceDialer;

  @NonNull
  public final AppCompatTextView navQuitDialer;

  @NonNull
  public final AppCompatTextView navUsername;

  /**
   * Only bind calls this, after checking every view; the parameter order matches the lookup order
   * in bind.
   */
  private ViewNavigationDialerModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerDivider, @NonNull LinearLayout navAboutDialer,
      @NonNull AppCompatImageView navAvatar, @NonNull AppCompatTextView navDisableDialer,
      @NonNull LinearLayout navHelpDialer, @NonNull AppCompatImageView navLogo,
      @NonNull LinearLayout navPreferenceDialer, @NonNull AppCompatTextView navQuitDialer,
      @NonNull AppCompatTextView navUsername) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.navAboutDialer = navAboutDialer;
    this.navAvatar = navAvatar;
    this.navDisableDialer = navDisableDialer;
    this.navHelpDialer = navHelpDialer;
    this.navLogo = navLogo;
    this.navPreferenceDialer = navPreferenceDialer;
    this.navQuitDialer = navQuitDialer;
    this.navUsername = navUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationDialerModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationDialerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; the parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_navigation_dialer_mode, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationDialerModeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first absent view and
    // skips every later lookup. Example: if header_divider is found but nav_about_dialer is not,
    // control leaves the block with id equal to R.id.nav_about_dialer.
    missingId: {
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.nav_about_dialer;
      LinearLayout navAboutDialer = ViewBindings.findChildViewById(rootView, id);
      if (navAboutDialer == null) {
        break missingId;
      }

      id = R.id.nav_avatar;
      AppCompatImageView navAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navAvatar == null) {
        break missingId;
      }

      id = R.id.nav_disable_dialer;
      AppCompatTextView navDisableDialer = ViewBindings.findChildViewById(rootView, id);
      if (navDisableDialer == null) {
        break missingId;
      }

      id = R.id.nav_help_dialer;
      LinearLayout navHelpDialer = ViewBindings.findChildViewById(rootView, id);
      if (navHelpDialer == null) {
        break missingId;
      }

      id = R.id.nav_logo;
      AppCompatImageView navLogo = ViewBindings.findChildViewById(rootView, id);
      if (navLogo == null) {
        break missingId;
      }

      id = R.id.nav_preference_dialer;
      LinearLayout navPreferenceDialer = ViewBindings.findChildViewById(rootView, id);
      if (navPreferenceDialer == null) {
        break missingId;
      }

      id = R.id.nav_quit_dialer;
      AppCompatTextView navQuitDialer = ViewBindings.findChildViewById(rootView, id);
      if (navQuitDialer == null) {
        break missingId;
      }

      id = R.id.nav_username;
      AppCompatTextView navUsername = ViewBindings.findChildViewById(rootView, id);
      if (navUsername == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ViewNavigationDialerModeBinding((ConstraintLayout) rootView, headerDivider,
          navAboutDialer, navAvatar, navDisableDialer, navHelpDialer, navLogo, navPreferenceDialer,
          navQuitDialer, navUsername);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/nav_about_dialer for the example above; the label and this String may share a name
    // because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
