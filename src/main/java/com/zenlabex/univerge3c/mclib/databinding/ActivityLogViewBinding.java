/*
 * Inflates R.layout.activity_log_view, or binds an existing tree, and exposes its root
 * LinearLayout plus nine views inside it as final typed fields. The inflate overloads feed bind(),
 * which resolves each id in turn and throws a NullPointerException naming the first id it cannot
 * find. A binding is thus built only when every view is present, and each call creates a new,
 * separate instance.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ActivityLogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton crashlogRadiobutton;

  /**
   * Typed as RelativeLayout whatever its name says; bind() fails with ClassCastException if the
   * view under this id is not one.
   */
  @NonNull
  public final RelativeLayout linearLayout2;

  @NonNull
  public final ScrollView logContentScrollView;

  @NonNull
  public final TextView logContentView;

  @NonNull
  public final RadioGroup logRadiogroup;

  @NonNull
  public final RadioButton logcatRadiobutton;

  @NonNull
  public final ImageButton logconfigEmailbutton;

  @NonNull
  public final ImageButton logconfigImagebutton;

  @NonNull
  public final RadioButton tracelogRadiobutton;

  /**
   * Reachable only from bind(), which guarantees every reference passed here is non-null.
   */
  private ActivityLogViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton crashlogRadiobutton, @NonNull RelativeLayout linearLayout2,
      @NonNull ScrollView logContentScrollView, @NonNull TextView logContentView,
      @NonNull RadioGroup logRadiogroup, @NonNull RadioButton logcatRadiobutton,
      @NonNull ImageButton logconfigEmailbutton, @NonNull ImageButton logconfigImagebutton,
      @NonNull RadioButton tracelogRadiobutton) {
    this.rootView = rootView;
    this.crashlogRadiobutton = crashlogRadiobutton;
    this.linearLayout2 = linearLayout2;
    this.logContentScrollView = logContentScrollView;
    this.logContentView = logContentView;
    this.logRadiogroup = logRadiogroup;
    this.logcatRadiobutton = logcatRadiobutton;
    this.logconfigEmailbutton = logconfigEmailbutton;
    this.logconfigImagebutton = logconfigImagebutton;
    this.tracelogRadiobutton = tracelogRadiobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root parent-appropriate
    // LayoutParams while returning the root itself.
    View root = inflater.inflate(R.layout.activity_log_view, parent, false);
    // A true flag adds the root to the parent here, which requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id set to the id that failed, skipping the return below.
    missingId: {
      id = R.id.crashlog_radiobutton;
      // The search covers views below rootView only, never rootView itself.
      RadioButton crashlogRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (crashlogRadiobutton == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      RelativeLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.log_content_scroll_view;
      ScrollView logContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (logContentScrollView == null) {
        break missingId;
      }

      id = R.id.log_content_view;
      TextView logContentView = ViewBindings.findChildViewById(rootView, id);
      if (logContentView == null) {
        break missingId;
      }

      id = R.id.log_radiogroup;
      RadioGroup logRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (logRadiogroup == null) {
        break missingId;
      }

      id = R.id.logcat_radiobutton;
      RadioButton logcatRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (logcatRadiobutton == null) {
        break missingId;
      }

      id = R.id.logconfig_emailbutton;
      ImageButton logconfigEmailbutton = ViewBindings.findChildViewById(rootView, id);
      if (logconfigEmailbutton == null) {
        break missingId;
      }

      id = R.id.logconfig_imagebutton;
      ImageButton logconfigImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (logconfigImagebutton == null) {
        break missingId;
      }

      id = R.id.tracelog_radiobutton;
      RadioButton tracelogRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (tracelogRadiobutton == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLogViewBinding((LinearLayout) rootView, crashlogRadiobutton, linearLayout2,
          logContentScrollView, logContentView, logRadiogroup, logcatRadiobutton,
          logconfigEmailbutton, logconfigImagebutton, tracelogRadiobutton);
    }
    // Resolves the failed numeric id to a readable name for the error, such as a name ending in
    // ":id/log_content_view" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
