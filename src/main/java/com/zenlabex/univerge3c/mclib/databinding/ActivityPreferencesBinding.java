/*
 * Binds the preferences layout: a ConstraintLayout root whose only required child is the primary
 * FrameLayout container, plus a guideline and a detail container that may be absent and are then
 * left null. inflate builds the layout and passes its root to bind, which throws naming
 * preferences_primary_container if that container is missing, and otherwise casts the root and
 * builds the binding.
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

public final class ActivityPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Guideline guideline;

  /**
   * Null when the layout has no such container; bind never fails on it, so callers must null-check
   * it, as they must the guideline.
   */
  @Nullable
  public final FrameLayout preferencesDetailContainer;

  @NonNull
  public final FrameLayout preferencesPrimaryContainer;

  private ActivityPreferencesBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guideline, @Nullable FrameLayout preferencesDetailContainer,
      @NonNull FrameLayout preferencesPrimaryContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.preferencesDetailContainer = preferencesDetailContainer;
    this.preferencesPrimaryContainer = preferencesPrimaryContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so bind receives this layout's root rather than the parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    // The guideline and detail container are optional and may be null.
    int id;
    missingId: {
      // These lookups do not set id, so the only id the throw below can ever report is the primary
      // container's.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      FrameLayout preferencesDetailContainer = ViewBindings.findChildViewById(rootView,
          R.id.preferences_detail_container);

      id = R.id.preferences_primary_container;
      FrameLayout preferencesPrimaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferencesPrimaryContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ActivityPreferencesBinding((ConstraintLayout) rootView, guideline,
          preferencesDetailContainer, preferencesPrimaryContainer);
    }
    // Reached only through the break above, so id always holds preferences_primary_container's id
    // at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
