/*
 * Collects the views of the fragment_user_location layout: a divider, a button row with
 * current-location and map buttons, a text input with its wrapping layout, and a geolocation
 * container. Construction happens only inside bind. bind is reached directly with an inflated
 * view, or through the inflate overloads, which inflate fragment_user_location first. It checks
 * seven ids in a fixed order and stops at the first lookup that returns null.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

public final class FragmentUserLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout locationButtonsLayout;

  @NonNull
  public final Button locationCurrent;

  @NonNull
  public final TextInputEditText locationEdit;

  @NonNull
  public final TextInputLayout locationEditLayout;

  @NonNull
  public final LinearLayout locationGeolocationContainer;

  @NonNull
  public final Button locationMap;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private FragmentUserLocationBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LinearLayout locationButtonsLayout, @NonNull Button locationCurrent,
      @NonNull TextInputEditText locationEdit, @NonNull TextInputLayout locationEditLayout,
      @NonNull LinearLayout locationGeolocationContainer, @NonNull Button locationMap) {
    this.rootView = rootView;
    this.divider = divider;
    this.locationButtonsLayout = locationButtonsLayout;
    this.locationCurrent = locationCurrent;
    this.locationEdit = locationEdit;
    this.locationEditLayout = locationEditLayout;
    this.locationGeolocationContainer = locationGeolocationContainer;
    this.locationMap = locationMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. The addView afterwards gives the
    // same attachment without losing that root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_user_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, with
      // both divider and location_map absent, the message names divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.location_buttons_layout;
      LinearLayout locationButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationButtonsLayout == null) {
        break missingId;
      }

      id = R.id.location_current;
      Button locationCurrent = ViewBindings.findChildViewById(rootView, id);
      if (locationCurrent == null) {
        break missingId;
      }

      // The edit text and its TextInputLayout are separate entries, so both ids must exist in the
      // layout for binding to succeed.
      id = R.id.location_edit;
      TextInputEditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.location_edit_layout;
      TextInputLayout locationEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationEditLayout == null) {
        break missingId;
      }

      id = R.id.location_geolocation_container;
      LinearLayout locationGeolocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationGeolocationContainer == null) {
        break missingId;
      }

      id = R.id.location_map;
      Button locationMap = ViewBindings.findChildViewById(rootView, id);
      if (locationMap == null) {
        break missingId;
      }

      // Only a ConstraintLayout root can be cast here; any other root class fails with
      // ClassCastException after all seven lookups succeed.
      return new FragmentUserLocationBinding((ConstraintLayout) rootView, divider,
          locationButtonsLayout, locationCurrent, locationEdit, locationEditLayout,
          locationGeolocationContainer, locationMap);
    }
    // The id assigned just before the break is converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
