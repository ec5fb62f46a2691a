/*
 * Binds the legacy_filterbyhistorytypeview layout to four TableRow and ImageView pairs, for all,
 * incoming, missed and outgoing, plus a TableLayout. bind resolves every reference once, searching
 * below a LinearLayout root, and stores it in a final field. The inflate overloads only build the
 * view tree and hand it to bind. A missing id stops construction with a NullPointerException that
 * names the id, so a binding object never holds a null field.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * The only way to obtain an instance is through inflate or bind, because the constructor is
 * private.
 */
public final class LegacyFilterbyhistorytypeviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each category's image and row are looked up separately, image first, so a layout missing both
   * reports the image id.
   */
  @NonNull
  public final ImageView filterbytypeAllImage;

  @NonNull
  public final TableRow filterbytypeAllRow;

  @NonNull
  public final ImageView filterbytypeIncomingImage;

  @NonNull
  public final TableRow filterbytypeIncomingRow;

  @NonNull
  public final ImageView filterbytypeMissedImage;

  @NonNull
  public final TableRow filterbytypeMissedRow;

  @NonNull
  public final ImageView filterbytypeOutgoingImage;

  @NonNull
  public final TableRow filterbytypeOutgoingRow;

  /**
   * Found by id below the root like the other views; the outer LinearLayout is kept only in
   * rootView.
   */
  @NonNull
  public final TableLayout filterbytypeTable;

  /**
   * Assigns the fields without validation; bind guarantees that none of the arguments is null.
   */
  private LegacyFilterbyhistorytypeviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView filterbytypeAllImage, @NonNull TableRow filterbytypeAllRow,
      @NonNull ImageView filterbytypeIncomingImage, @NonNull TableRow filterbytypeIncomingRow,
      @NonNull ImageView filterbytypeMissedImage, @NonNull TableRow filterbytypeMissedRow,
      @NonNull ImageView filterbytypeOutgoingImage, @NonNull TableRow filterbytypeOutgoingRow,
      @NonNull TableLayout filterbytypeTable) {
    this.rootView = rootView;
    this.filterbytypeAllImage = filterbytypeAllImage;
    this.filterbytypeAllRow = filterbytypeAllRow;
    this.filterbytypeIncomingImage = filterbytypeIncomingImage;
    this.filterbytypeIncomingRow = filterbytypeIncomingRow;
    this.filterbytypeMissedImage = filterbytypeMissedImage;
    this.filterbytypeMissedRow = filterbytypeMissedRow;
    this.filterbytypeOutgoingImage = filterbytypeOutgoingImage;
    this.filterbytypeOutgoingRow = filterbytypeOutgoingRow;
    this.filterbytypeTable = filterbytypeTable;
  }

  /**
   * Returns the outer LinearLayout, not filterbytypeTable.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching, so the root's layout params come
   * from no parent.
   */
  @NonNull
  public static LegacyFilterbyhistorytypeviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyFilterbyhistorytypeviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new view rather than the parent; attaching, if
    // requested, is done separately.
    View root = inflater.inflate(R.layout.legacy_filterbyhistorytypeview, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyFilterbyhistorytypeviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports its name.
    int id;
    // Lookups run in the order written and the first null ends the block; if
    // filterbytype_missed_row and filterbytype_table are both absent, four lookups succeed, the
    // missed row fails, and the message names filterbytype_missed_row.
    missingId: {
      id = R.id.filterbytype_all_image;
      ImageView filterbytypeAllImage = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeAllImage == null) {
        break missingId;
      }

      id = R.id.filterbytype_all_row;
      TableRow filterbytypeAllRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeAllRow == null) {
        break missingId;
      }

      id = R.id.filterbytype_incoming_image;
      ImageView filterbytypeIncomingImage = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeIncomingImage == null) {
        break missingId;
      }

      id = R.id.filterbytype_incoming_row;
      TableRow filterbytypeIncomingRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeIncomingRow == null) {
        break missingId;
      }

      id = R.id.filterbytype_missed_image;
      ImageView filterbytypeMissedImage = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeMissedImage == null) {
        break missingId;
      }

      id = R.id.filterbytype_missed_row;
      TableRow filterbytypeMissedRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeMissedRow == null) {
        break missingId;
      }

      id = R.id.filterbytype_outgoing_image;
      ImageView filterbytypeOutgoingImage = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeOutgoingImage == null) {
        break missingId;
      }

      id = R.id.filterbytype_outgoing_row;
      TableRow filterbytypeOutgoingRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeOutgoingRow == null) {
        break missingId;
      }

      // The table is checked last, so a layout that lacks only the table still runs all eight
      // earlier lookups before failing.
      id = R.id.filterbytype_table;
      TableLayout filterbytypeTable = ViewBindings.findChildViewById(rootView, id);
      if (filterbytypeTable == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown.
      return new LegacyFilterbyhistorytypeviewBinding((LinearLayout) rootView, filterbytypeAllImage,
          filterbytypeAllRow, filterbytypeIncomingImage, filterbytypeIncomingRow,
          filterbytypeMissedImage, filterbytypeMissedRow, filterbytypeOutgoingImage,
          filterbytypeOutgoingRow, filterbytypeTable);
    }
    // Only a break reaches this line, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
