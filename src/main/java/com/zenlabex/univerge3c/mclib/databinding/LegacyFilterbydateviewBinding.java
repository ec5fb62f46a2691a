/*
 * Inflates the legacy_filterbydateview layout, or takes an already inflated root, and resolves its
 * date picker, TimeChooser, radio buttons, date labels, rows and error text into final fields.
 * Both inflate overloads end in bind. bind looks up every required view under the root in a fixed
 * order and calls the private constructor only when all of them were found. After construction
 * nothing can be reassigned, so callers read the public fields directly and always see the same
 * view references.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.ui.history.filterLegacy.TimeChooser;

/**
 * Instances come only from bind, because the constructor is private, so every field below has
 * passed a null check before it is stored.
 */
public final class LegacyFilterbydateviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout datePickerLayout;

  @NonNull
  public final RadioButton dateRadiobutton;

  @NonNull
  public final TextView enddateText;

  @NonNull
  public final TextView filterHistoryDatePickerError;

  @NonNull
  public final LinearLayout filterbydateEndRow;

  @NonNull
  public final LinearLayout filterbydateStartRow;

  /**
   * This is the same object as rootView: bind assigns it by casting the root, not through a child
   * lookup.
   */
  @NonNull
  public final LinearLayout filterbydateTable;

  @NonNull
  public final TextView startdateText;

  @NonNull
  public final RadioGroup threeradio;

  /**
   * Typed as the app's TimeChooser, so the layout's time_picker element must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TimeChooser timePicker;

  @NonNull
  public final RadioButton timeRadiobutton;

  /**
   * Stores references without checking them; it relies on bind to have rejected missing views
   * already.
   */
  private LegacyFilterbydateviewBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePicker, @NonNull LinearLayout datePickerLayout,
      @NonNull RadioButton dateRadiobutton, @NonNull TextView enddateText,
      @NonNull TextView filterHistoryDatePickerError, @NonNull LinearLayout filterbydateEndRow,
      @NonNull LinearLayout filterbydateStartRow, @NonNull LinearLayout filterbydateTable,
      @NonNull TextView startdateText, @NonNull RadioGroup threeradio,
      @NonNull TimeChooser timePicker, @NonNull RadioButton timeRadiobutton) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.datePickerLayout = datePickerLayout;
    this.dateRadiobutton = dateRadiobutton;
    this.enddateText = enddateText;
    this.filterHistoryDatePickerError = filterHistoryDatePickerError;
    this.filterbydateEndRow = filterbydateEndRow;
    this.filterbydateStartRow = filterbydateStartRow;
    this.filterbydateTable = filterbydateTable;
    this.startdateText = startdateText;
    this.threeradio = threeradio;
    this.timePicker = timePicker;
    this.timeRadiobutton = timeRadiobutton;
  }

  /**
   * Returns the same LinearLayout instance that filterbydateTable holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a parent.
   */
  @NonNull
  public static LegacyFilterbydateviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyFilterbydateviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, which would otherwise return the parent instead of the
    // new view; parent only supplies layout params here, and attaching happens below.
    View root = inflater.inflate(R.layout.legacy_filterbydateview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyFilterbydateviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports its name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so only the first
    // missing id in this order is reported; if both enddate_text and threeradio are absent, the
    // message names enddate_text.
    missingId: {
      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.date_picker_layout;
      LinearLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.date_radiobutton;
      RadioButton dateRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (dateRadiobutton == null) {
        break missingId;
      }

      id = R.id.enddate_text;
      TextView enddateText = ViewBindings.findChildViewById(rootView, id);
      if (enddateText == null) {
        break missingId;
      }

      id = R.id.filter_history_date_picker_error;
      TextView filterHistoryDatePickerError = ViewBindings.findChildViewById(rootView, id);
      if (filterHistoryDatePickerError == null) {
        break missingId;
      }

      id = R.id.filterbydate_end_row;
      LinearLayout filterbydateEndRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbydateEndRow == null) {
        break missingId;
      }

      id = R.id.filterbydate_start_row;
      LinearLayout filterbydateStartRow = ViewBindings.findChildViewById(rootView, id);
      if (filterbydateStartRow == null) {
        break missingId;
      }

      // This view is not looked up, because findChildViewById searches beneath the root and this
      // view is the root itself; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout filterbydateTable = (LinearLayout) rootView;

      id = R.id.startdate_text;
      TextView startdateText = ViewBindings.findChildViewById(rootView, id);
      if (startdateText == null) {
        break missingId;
      }

      id = R.id.threeradio;
      RadioGroup threeradio = ViewBindings.findChildViewById(rootView, id);
      if (threeradio == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimeChooser timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.time_radiobutton;
      RadioButton timeRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (timeRadiobutton == null) {
        break missingId;
      }

      // Reached only after all eleven lookups above return non-null views.
      return new LegacyFilterbydateviewBinding((LinearLayout) rootView, datePicker,
          datePickerLayout, dateRadiobutton, enddateText, filterHistoryDatePickerError,
          filterbydateEndRow, filterbydateStartRow, filterbydateTable, startdateText, threeradio,
          timePicker, timeRadiobutton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
