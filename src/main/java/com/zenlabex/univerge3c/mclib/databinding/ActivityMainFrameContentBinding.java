/*
 * Binds the main frame layout: a ConstraintLayout root holding a main content view, a minimized
 * content view and a bottom navigation view, all required, plus a divider, a guideline and a
 * detail FrameLayout that bind looks up without checking, leaving each null where the layout lacks
 * it. Both inflate methods inflate the layout and pass its root to bind, which throws naming the
 * first required id it cannot find. The root also serves as navActivityContentParent, so that
 * field and getRoot return the same object.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MainContentView;
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizableBottomNavigationView;
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizedContentView;

public final class ActivityMainFrameContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MinimizedContentView callMinimizedView;

  /**
   * Null when the inflated layout has no view with this id; callers must check before use, and the
   * same holds for guideline and navActivityDetailContent.
   */
  @Nullable
  public final View divider;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final MainContentView mainActivityContent;

  /**
   * Never looked up: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout navActivityContentParent;

  @Nullable
  public final FrameLayout navActivityDetailContent;

  @NonNull
  public final MinimizableBottomNavigationView navigation;

  private ActivityMainFrameContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MinimizedContentView callMinimizedView, @Nullable View divider,
      @Nullable Guideline guideline, @NonNull MainContentView mainActivityContent,
      @NonNull ConstraintLayout navActivityContentParent,
      @Nullable FrameLayout navActivityDetailContent,
      @NonNull MinimizableBottomNavigationView navigation) {
    this.rootView = rootView;
    this.callMinimizedView = callMinimizedView;
    this.divider = divider;
    this.guideline = guideline;
    this.mainActivityContent = mainActivityContent;
    this.navActivityContentParent = navActivityContentParent;
    this.navActivityDetailContent = navActivityDetailContent;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFrameContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand so that bind receives this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main_frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainFrameContentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds its resource id when leaving the block.
    // The divider, guideline and detail content are optional and may be null.
    int id;
    missingId: {
      id = R.id.call_minimized_view;
      MinimizedContentView callMinimizedView = ViewBindings.findChildViewById(rootView, id);
      if (callMinimizedView == null) {
        break missingId;
      }

      // The optional lookups leave id untouched and never break, so a later failure still reports
      // the required id being checked at that point.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.main_activity_content;
      MainContentView mainActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityContent == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout navActivityContentParent = (ConstraintLayout) rootView;

      FrameLayout navActivityDetailContent = ViewBindings.findChildViewById(rootView,
          R.id.nav_activity_detail_content);

      id = R.id.navigation;
      MinimizableBottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as navActivityContentParent.
      return new ActivityMainFrameContentBinding((ConstraintLayout) rootView, callMinimizedView,
          divider, guideline, mainActivityContent, navActivityContentParent, navActivityDetailContent,
          navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
