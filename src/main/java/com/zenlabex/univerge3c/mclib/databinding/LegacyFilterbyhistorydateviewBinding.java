/*
 * Binds the legacy_filterbyhistorydateview layout, whose root is a LinearLayout, to typed
 * references to a ToggleButton and a TableRow. Both inflate overloads pass their tree to bind.
 * bind finds the two required children below the root and builds the binding only when both exist;
 * otherwise it throws, naming the first missing id.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Created only by bind; the private constructor stores the references without checking them.
 */
public final class LegacyFilterbyhistorydateviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton filterbydateAllButton;

  @NonNull
  public final TableRow filterbydateAllRow;

  private LegacyFilterbyhistorydateviewBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton filterbydateAllButton, @NonNull TableRow filterbydateAllRow) {
    this.rootView = rootView;
    this.filterbydateAllButton = filterbydateAllButton;
    this.filterbydateAllRow = filterbydateAllRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyFilterbyhistorydateviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyFilterbyhistorydateviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the inflated view and not the parent becomes the
    // root; parent only provides layout params.
    View root = inflater.inflate(R.layout.legacy_filterbyhistorydateview, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyFilterbyhistorydateviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports its name.
    int id;
    // The button is checked before the row, so when both are absent the error names
    // filterbydate_all_button.
    missingId: {
      id = R.id.filterbydate_all_button;
      ToggleButton filterbydateAllButton = ViewBindings.findChildViewById(rootView, id);
      if (filterbydateAllButton == null) {
        break missingId;
      }

      id = R.id.filterbydate_all_row;
      TableRow filterbydateAllRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbydateAllRow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LegacyFilterbyhistorydateviewBinding((LinearLayout) rootView,
          filterbydateAllButton, filterbydateAllRow);
    }
    // Only a break reaches this line; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
