/*
 * Inflates R.layout.activity_login_banner, or binds an existing tree, and holds references to its
 * root LinearLayout and the buttons, texts, layouts and custom scroll view inside it. Both inflate
 * overloads route into bind(), which resolves 13 ids one by one and then adds the root itself as
 * the fourteenth public field. The first missing id aborts with a NullPointerException carrying
 * that id's resource name, so no partly filled binding can exist. Nothing is shared between
 * instances; each bind() call returns a new binding over the given tree.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.SimpleCustomScrollView;

public final class ActivityLoginBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bannerAcceptButton;

  @NonNull
  public final Button bannerDeclineButton;

  @NonNull
  public final TextView bannerLastFailedLoginIpText;

  @NonNull
  public final TextView bannerLastFailedLoginText;

  @NonNull
  public final TextView bannerLastSuccessfulLoginIpText;

  @NonNull
  public final TextView bannerLastSuccessfulLoginText;

  @NonNull
  public final LinearLayout bannerLoginFailuresLayout;

  @NonNull
  public final TextView bannerLoginFailuresText;

  @NonNull
  public final TextView bannerScrollText;

  /**
   * Uses the project's SimpleCustomScrollView class rather than a platform view, so the lookup
   * result must be that type or bind() fails with ClassCastException.
   */
  @NonNull
  public final SimpleCustomScrollView bannerScrollView;

  @NonNull
  public final TextView bannerTextView;

  @NonNull
  public final LinearLayout loginBannerFailedTimeAndIpLayout;

  /**
   * Refers to the same object as rootView and getRoot(), exposed under a second public name.
   */
  @NonNull
  public final LinearLayout loginBannerRoot;

  @NonNull
  public final LinearLayout loginBannerSuccessfulTimeAndIpLayout;

  /**
   * Private; only bind() calls it, after confirming every view argument is non-null.
   */
  private ActivityLoginBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Button bannerAcceptButton, @NonNull Button bannerDeclineButton,
      @NonNull TextView bannerLastFailedLoginIpText, @NonNull TextView bannerLastFailedLoginText,
      @NonNull TextView bannerLastSuccessfulLoginIpText,
      @NonNull TextView bannerLastSuccessfulLoginText,
      @NonNull LinearLayout bannerLoginFailuresLayout, @NonNull TextView bannerLoginFailuresText,
      @NonNull TextView bannerScrollText, @NonNull SimpleCustomScrollView bannerScrollView,
      @NonNull TextView bannerTextView, @NonNull LinearLayout loginBannerFailedTimeAndIpLayout,
      @NonNull LinearLayout loginBannerRoot,
      @NonNull LinearLayout loginBannerSuccessfulTimeAndIpLayout) {
    this.rootView = rootView;
    this.bannerAcceptButton = bannerAcceptButton;
    this.bannerDeclineButton = bannerDeclineButton;
    this.bannerLastFailedLoginIpText = bannerLastFailedLoginIpText;
    this.bannerLastFailedLoginText = bannerLastFailedLoginText;
    this.bannerLastSuccessfulLoginIpText = bannerLastSuccessfulLoginIpText;
    this.bannerLastSuccessfulLoginText = bannerLastSuccessfulLoginText;
    this.bannerLoginFailuresLayout = bannerLoginFailuresLayout;
    this.bannerLoginFailuresText = bannerLoginFailuresText;
    this.bannerScrollText = bannerScrollText;
    this.bannerScrollView = bannerScrollView;
    this.bannerTextView = bannerTextView;
    this.loginBannerFailedTimeAndIpLayout = loginBannerFailedTimeAndIpLayout;
    this.loginBannerRoot = loginBannerRoot;
    this.loginBannerSuccessfulTimeAndIpLayout = loginBannerSuccessfulTimeAndIpLayout;
  }

  /**
   * Returns the LinearLayout the binding was created over, the same instance as loginBannerRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater derive LayoutParams from it, and
    // returns the banner's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_login_banner, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout containing the 13 looked-up ids beneath it.
   */
  @NonNull
  public static ActivityLoginBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup exits this block with id set to the missing id, so the throw after the
    // block can report it; the return inside runs only when every lookup succeeded.
    missingId: {
      id = R.id.banner_accept_button;
      // findChildViewById looks among rootView's children and their subtrees, so an id on rootView
      // itself would not be found this way.
      Button bannerAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerAcceptButton == null) {
        break missingId;
      }

      id = R.id.banner_decline_button;
      Button bannerDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerDeclineButton == null) {
        break missingId;
      }

      id = R.id.banner_last_failed_login_ip_text;
      TextView bannerLastFailedLoginIpText = ViewBindings.findChildViewById(rootView, id);
      if (bannerLastFailedLoginIpText == null) {
        break missingId;
      }

      id = R.id.banner_last_failed_login_text;
      TextView bannerLastFailedLoginText = ViewBindings.findChildViewById(rootView, id);
      if (bannerLastFailedLoginText == null) {
        break missingId;
      }

      id = R.id.banner_last_successful_login_ip_text;
      TextView bannerLastSuccessfulLoginIpText = ViewBindings.findChildViewById(rootView, id);
      if (bannerLastSuccessfulLoginIpText == null) {
        break missingId;
      }

      id = R.id.banner_last_successful_login_text;
      TextView bannerLastSuccessfulLoginText = ViewBindings.findChildViewById(rootView, id);
      if (bannerLastSuccessfulLoginText == null) {
        break missingId;
      }

      id = R.id.banner_login_failures_layout;
      LinearLayout bannerLoginFailuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoginFailuresLayout == null) {
        break missingId;
      }

      id = R.id.banner_login_failures_text;
      TextView bannerLoginFailuresText = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoginFailuresText == null) {
        break missingId;
      }

      id = R.id.banner_scroll_text;
      TextView bannerScrollText = ViewBindings.findChildViewById(rootView, id);
      if (bannerScrollText == null) {
        break missingId;
      }

      id = R.id.banner_scroll_view;
      SimpleCustomScrollView bannerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bannerScrollView == null) {
        break missingId;
      }

      id = R.id.banner_text_view;
      TextView bannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextView == null) {
        break missingId;
      }

      id = R.id.login_banner_failed_time_and_ip_layout;
      LinearLayout loginBannerFailedTimeAndIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginBannerFailedTimeAndIpLayout == null) {
        break missingId;
      }

      // Taken straight from rootView rather than looked up, since the child search never matches
      // the root; this line cannot fail, so it needs no null check, and a non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout loginBannerRoot = (LinearLayout) rootView;

      id = R.id.login_banner_successful_time_and_ip_layout;
      LinearLayout loginBannerSuccessfulTimeAndIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginBannerSuccessfulTimeAndIpLayout == null) {
        break missingId;
      }

      // Casts rootView a second time; the cast already succeeded above for loginBannerRoot, so
      // both fields point to the same view.
      return new ActivityLoginBannerBinding((LinearLayout) rootView, bannerAcceptButton,
          bannerDeclineButton, bannerLastFailedLoginIpText, bannerLastFailedLoginText,
          bannerLastSuccessfulLoginIpText, bannerLastSuccessfulLoginText,
          bannerLoginFailuresLayout, bannerLoginFailuresText, bannerScrollText, bannerScrollView,
          bannerTextView, loginBannerFailedTimeAndIpLayout, loginBannerRoot,
          loginBannerSuccessfulTimeAndIpLayout);
    }
    // Converts the failing id into its resource name for the message; if only banner_scroll_view
    // is absent, the first nine lookups pass and the message ends in ":id/banner_scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
