/*
 * Wraps the inflated login layout in an object with a typed, non-null reference to each of its 26
 * named child views, so callers reach them without repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods, both of which end in bind, or pass an already
 * inflated root to bind directly. bind looks up every id in a fixed order and stops at the first
 * one it cannot find, throwing with that id's resource name. Only when all are found does it cast
 * the root to RelativeLayout and call the private constructor, so the root must be a
 * RelativeLayout.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

/**
 * Instances never change after construction: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class ActivityLoginContentBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; it is the same object bind received, not a
   * looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutLoginForm;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button loginCancelSigninbutton;

  @NonNull
  public final Button loginConnectnowSigninbutton;

  @NonNull
  public final RelativeLayout loginPasswordLayout;

  @NonNull
  public final TextInputEditText loginPasswordText;

  @NonNull
  public final TextInputLayout loginPasswordTextInputLayout;

  @NonNull
  public final TextView loginReconnectTextView;

  @NonNull
  public final LinearLayout loginReconnectingLayout;

  @NonNull
  public final CheckBox loginRememberCheck;

  @NonNull
  public final RelativeLayout loginServerLayout;

  @NonNull
  public final TextInputEditText loginServertext;

  @NonNull
  public final TextInputLayout loginServertextInputLayout;

  @NonNull
  public final Button loginSigninbutton;

  @NonNull
  public final RelativeLayout loginUsernameLayout;

  @NonNull
  public final TextInputEditText loginUsernametext;

  @NonNull
  public final TextInputLayout loginUsernametextInputLayout;

  @NonNull
  public final TextView passwordMaxAlert;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView serverMaxAlert;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView usernameMaxAlert;

  /**
   * Reachable only through bind, which has already checked every argument for null; the
   * constructor itself checks nothing. The parameter order must match the argument list in bind,
   * so adding or removing a view means changing both places together.
   */
  private ActivityLoginContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutLoginForm, @NonNull LinearLayout linearLayout1,
      @NonNull Button loginCancelSigninbutton, @NonNull Button loginConnectnowSigninbutton,
      @NonNull RelativeLayout loginPasswordLayout, @NonNull TextInputEditText loginPasswordText,
      @NonNull TextInputLayout loginPasswordTextInputLayout,
      @NonNull TextView loginReconnectTextView, @NonNull LinearLayout loginReconnectingLayout,
      @NonNull CheckBox loginRememberCheck, @NonNull RelativeLayout loginServerLayout,
      @NonNull TextInputEditText loginServertext,
      @NonNull TextInputLayout loginServertextInputLayout, @NonNull Button loginSigninbutton,
      @NonNull RelativeLayout loginUsernameLayout, @NonNull TextInputEditText loginUsernametext,
      @NonNull TextInputLayout loginUsernametextInputLayout, @NonNull TextView passwordMaxAlert,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView serverMaxAlert,
      @NonNull ImageView splashImage, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView usernameMaxAlert) {
    this.rootView = rootView;
    this.layoutLoginForm = layoutLoginForm;
    this.linearLayout1 = linearLayout1;
    this.loginCancelSigninbutton = loginCancelSigninbutton;
    this.loginConnectnowSigninbutton = loginConnectnowSigninbutton;
    this.loginPasswordLayout = loginPasswordLayout;
    this.loginPasswordText = loginPasswordText;
    this.loginPasswordTextInputLayout = loginPasswordTextInputLayout;
    this.loginReconnectTextView = loginReconnectTextView;
    this.loginReconnectingLayout = loginReconnectingLayout;
    this.loginRememberCheck = loginRememberCheck;
    this.loginServerLayout = loginServerLayout;
    this.loginServertext = loginServertext;
    this.loginServertextInputLayout = loginServertextInputLayout;
    this.loginSigninbutton = loginSigninbutton;
    this.loginUsernameLayout = loginUsernameLayout;
    this.loginUsernametext = loginUsernametext;
    this.loginUsernametextInputLayout = loginUsernametextInputLayout;
    this.passwordMaxAlert = passwordMaxAlert;
    this.relativeLayout1 = relativeLayout1;
    this.serverMaxAlert = serverMaxAlert;
    this.splashImage = splashImage;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.usernameMaxAlert = usernameMaxAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root bind was given, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityLoginContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params and attaching is done by hand afterwards;
    // inflating with attach set to true would return the parent instead of this layout's root,
    // which bind could not use.
    View root = inflater.inflate(R.layout.activity_login_content, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks a required id fails as soon as it is
    // inflated rather than on first use of the view.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginContentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id when leaving the block.
    int id;
    // Each failed lookup breaks out of this block, past the return, to the throw below. Lookups
    // run in a fixed order, so when several ids are missing the message names the first in this
    // sequence: if both login_servertext and textView4 are absent, it names login_servertext.
    missingId: {
      // id is set before each lookup so that, if this lookup breaks out, the throw reports this id
      // and not the previous one.
      id = R.id.layout_login_form;
      // findChildViewById looks the id up among the root's descendants; the result's type is
      // inferred from the variable, so a view of another class under this id would fail with
      // ClassCastException at the assignment instead of reaching the null check.
      LinearLayout layoutLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginForm == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.login_cancel_signinbutton;
      Button loginCancelSigninbutton = ViewBindings.findChildViewById(rootView, id);
      if (loginCancelSigninbutton == null) {
        break missingId;
      }

      id = R.id.login_connectnow_signinbutton;
      Button loginConnectnowSigninbutton = ViewBindings.findChildViewById(rootView, id);
      if (loginConnectnowSigninbutton == null) {
        break missingId;
      }

      id = R.id.login_password_layout;
      RelativeLayout loginPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = R.id.login_passwordText;
      TextInputEditText loginPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordText == null) {
        break missingId;
      }

      id = R.id.login_passwordText_inputLayout;
      TextInputLayout loginPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.login_reconnect_textView;
      TextView loginReconnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginReconnectTextView == null) {
        break missingId;
      }

      id = R.id.login_reconnecting_layout;
      LinearLayout loginReconnectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginReconnectingLayout == null) {
        break missingId;
      }

      id = R.id.login_remember_check;
      CheckBox loginRememberCheck = ViewBindings.findChildViewById(rootView, id);
      if (loginRememberCheck == null) {
        break missingId;
      }

      id = R.id.login_server_layout;
      RelativeLayout loginServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginServerLayout == null) {
        break missingId;
      }

      id = R.id.login_servertext;
      TextInputEditText loginServertext = ViewBindings.findChildViewById(rootView, id);
      if (loginServertext == null) {
        break missingId;
      }

      id = R.id.login_servertext_inputLayout;
      TextInputLayout loginServertextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginServertextInputLayout == null) {
        break missingId;
      }

      id = R.id.login_signinbutton;
      Button loginSigninbutton = ViewBindings.findChildViewById(rootView, id);
      if (loginSigninbutton == null) {
        break missingId;
      }

      id = R.id.login_username_layout;
      RelativeLayout loginUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameLayout == null) {
        break missingId;
      }

      id = R.id.login_usernametext;
      TextInputEditText loginUsernametext = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernametext == null) {
        break missingId;
      }

      id = R.id.login_usernametext_inputLayout;
      TextInputLayout loginUsernametextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernametextInputLayout == null) {
        break missingId;
      }

      id = R.id.password_max_alert;
      TextView passwordMaxAlert = ViewBindings.findChildViewById(rootView, id);
      if (passwordMaxAlert == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.server_max_alert;
      TextView serverMaxAlert = ViewBindings.findChildViewById(rootView, id);
      if (serverMaxAlert == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 26 children were found.
      id = R.id.username_max_alert;
      TextView usernameMaxAlert = ViewBindings.findChildViewById(rootView, id);
      if (usernameMaxAlert == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails with ClassCastException here even though all children exist.
      return new ActivityLoginContentBinding((RelativeLayout) rootView, layoutLoginForm,
          linearLayout1, loginCancelSigninbutton, loginConnectnowSigninbutton,
          loginPasswordLayout, loginPasswordText, loginPasswordTextInputLayout,
          loginReconnectTextView, loginReconnectingLayout, loginRememberCheck,
          loginServerLayout, loginServertext, loginServertextInputLayout, loginSigninbutton,
          loginUsernameLayout, loginUsernametext, loginUsernametextInputLayout, passwordMaxAlert,
          relativeLayout1, serverMaxAlert, splashImage, textView1, textView2, textView3, textView4,
          usernameMaxAlert);
    }
    // Turns the numeric id left in id by the break into its resource name, in the
    // package:type/name form, so the message points at the layout entry that must be restored.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
