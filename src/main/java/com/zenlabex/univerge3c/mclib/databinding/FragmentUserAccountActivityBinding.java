/*
 * Binds fragment_user_account_activity, whose root is a SwipeRefreshLayout rather than a
 * ConstraintLayout. The tree holds a CardView, TextViews placed alongside LinearLayout rows, a
 * RecyclerView with two related TextViews, and an included row exposed as a nested
 * ItemSessionRowBinding. inflate creates the tree and delegates to bind. bind resolves fifteen IDs
 * in order, wraps the included row, and reuses the root itself as swipeContainer. Any missing ID
 * aborts the whole binding with a NullPointerException that names it.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentUserAccountActivityBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout, so getRoot returns that type instead of a plain View.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView activityLastDetailsContainer;

  @NonNull
  public final TextView currentSession;

  /**
   * Holds a nested binding rather than a View. Its root is the view found at current_session_row,
   * and its own fields reach into that subtree.
   */
  @NonNull
  public final ItemSessionRowBinding currentSessionRow;

  @NonNull
  public final TextView lastFailedLogin;

  @NonNull
  public final TextView lastFailedLoginIp;

  @NonNull
  public final LinearLayout lastFailedLoginRow;

  @NonNull
  public final TextView lastSuccessfulLogin;

  @NonNull
  public final TextView lastSuccessfulLoginIp;

  @NonNull
  public final LinearLayout lastSuccessfulLoginRow;

  @NonNull
  public final TextView loginFailures;

  @NonNull
  public final LinearLayout loginFailuresRow;

  @NonNull
  public final RecyclerView sessionsList;

  @NonNull
  public final TextView sessionsListEmptyWarning;

  @NonNull
  public final TextView sessionsListHeader;

  /**
   * This is the same object as rootView, because bind assigns it from the root instead of
   * searching for it. Both swipeContainer and getRoot therefore return one instance.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textView;

  private FragmentUserAccountActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView activityLastDetailsContainer, @NonNull TextView currentSession,
      @NonNull ItemSessionRowBinding currentSessionRow, @NonNull TextView lastFailedLogin,
      @NonNull TextView lastFailedLoginIp, @NonNull LinearLayout lastFailedLoginRow,
      @NonNull TextView lastSuccessfulLogin, @NonNull TextView lastSuccessfulLoginIp,
      @NonNull LinearLayout lastSuccessfulLoginRow, @NonNull TextView loginFailures,
      @NonNull LinearLayout loginFailuresRow, @NonNull RecyclerView sessionsList,
      @NonNull TextView sessionsListEmptyWarning, @NonNull TextView sessionsListHeader,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView textView) {
    this.rootView = rootView;
    this.activityLastDetailsContainer = activityLastDetailsContainer;
    this.currentSession = currentSession;
    this.currentSessionRow = currentSessionRow;
    this.lastFailedLogin = lastFailedLogin;
    this.lastFailedLoginIp = lastFailedLoginIp;
    this.lastFailedLoginRow = lastFailedLoginRow;
    this.lastSuccessfulLogin = lastSuccessfulLogin;
    this.lastSuccessfulLoginIp = lastSuccessfulLoginIp;
    this.lastSuccessfulLoginRow = lastSuccessfulLoginRow;
    this.loginFailures = loginFailures;
    this.loginFailuresRow = loginFailuresRow;
    this.sessionsList = sessionsList;
    this.sessionsListEmptyWarning = sessionsListEmptyWarning;
    this.sessionsListHeader = sessionsListHeader;
    this.swipeContainer = swipeContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachToRoot stays false. The manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first missing view.
    // This keeps the error pointing at the right ID across the long chain of checks.
    missingId: {
      id = R.id.activity_last_details_container;
      CardView activityLastDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLastDetailsContainer == null) {
        break missingId;
      }

      id = R.id.current_session;
      TextView currentSession = ViewBindings.findChildViewById(rootView, id);
      if (currentSession == null) {
        break missingId;
      }

      id = R.id.current_session_row;
      // Looked up as a plain View because only its presence matters at this point. It is then
      // handed to ItemSessionRowBinding.bind, which resolves the row's own children.
      View currentSessionRow = ViewBindings.findChildViewById(rootView, id);
      if (currentSessionRow == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, because
      // nothing here catches it.
      ItemSessionRowBinding binding_currentSessionRow = ItemSessionRowBinding.bind(currentSessionRow);

      id = R.id.last_failed_login;
      TextView lastFailedLogin = ViewBindings.findChildViewById(rootView, id);
      if (lastFailedLogin == null) {
        break missingId;
      }

      id = R.id.last_failed_login_ip;
      TextView lastFailedLoginIp = ViewBindings.findChildViewById(rootView, id);
      if (lastFailedLoginIp == null) {
        break missingId;
      }

      id = R.id.last_failed_login_row;
      LinearLayout lastFailedLoginRow = ViewBindings.findChildViewById(rootView, id);
      if (lastFailedLoginRow == null) {
        break missingId;
      }

      id = R.id.last_successful_login;
      TextView lastSuccessfulLogin = ViewBindings.findChildViewById(rootView, id);
      if (lastSuccessfulLogin == null) {
        break missingId;
      }

      id = R.id.last_successful_login_ip;
      TextView lastSuccessfulLoginIp = ViewBindings.findChildViewById(rootView, id);
      if (lastSuccessfulLoginIp == null) {
        break missingId;
      }

      id = R.id.last_successful_login_row;
      LinearLayout lastSuccessfulLoginRow = ViewBindings.findChildViewById(rootView, id);
      if (lastSuccessfulLoginRow == null) {
        break missingId;
      }

      id = R.id.login_failures;
      TextView loginFailures = ViewBindings.findChildViewById(rootView, id);
      if (loginFailures == null) {
        break missingId;
      }

      id = R.id.login_failures_row;
      LinearLayout loginFailuresRow = ViewBindings.findChildViewById(rootView, id);
      if (loginFailuresRow == null) {
        break missingId;
      }

      id = R.id.sessions_list;
      RecyclerView sessionsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionsList == null) {
        break missingId;
      }

      id = R.id.sessions_list_empty_warning;
      TextView sessionsListEmptyWarning = ViewBindings.findChildViewById(rootView, id);
      if (sessionsListEmptyWarning == null) {
        break missingId;
      }

      id = R.id.sessions_list_header;
      TextView sessionsListHeader = ViewBindings.findChildViewById(rootView, id);
      if (sessionsListHeader == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, since the lookups only search beneath
      // rootView. id is left unchanged here, which does not affect error reporting because no
      // check follows until textView sets id again.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is cast to SwipeRefreshLayout a second time here. Both casts yield the same
      // object that swipeContainer already holds.
      return new FragmentUserAccountActivityBinding((SwipeRefreshLayout) rootView,
          activityLastDetailsContainer, currentSession, binding_currentSessionRow, lastFailedLogin,
          lastFailedLoginIp, lastFailedLoginRow, lastSuccessfulLogin, lastSuccessfulLoginIp,
          lastSuccessfulLoginRow, loginFailures, loginFailuresRow, sessionsList,
          sessionsListEmptyWarning, sessionsListHeader, swipeContainer, textView);
    }
    // Example: if sessions_list_header is absent, id equals R.id.sessions_list_header, and the
    // message ends with its package:id/sessions_list_header name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
