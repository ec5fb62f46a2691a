package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout file {@code res/layout/view_time_picker.xml}.
 * Contains references to the views. Has binding-related methods and some more utility methods.
 */
public final class ViewTimePickerBinding implements ViewBinding {

    /**
     * The root view of the layout file, that this {@link ViewBinding} is associated to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID {@code date_picker}.
     */
    @NonNull
    public final DatePicker datePicker;

    /**
     * The view with ID {@code date_picker_layout}.
     */
    @NonNull
    public final LinearLayout datePickerLayout;

    /**
     * The view with ID {@code date_radio}.
     */
    @NonNull
    public final AppCompatRadioButton dateRadio;

    /**
     * The view with ID {@code date_time_radio}.
     */
    @NonNull
    public final RadioGroup dateTimeRadio;

    /**
     * The view with ID {@code end_date_container}.
     */
    @NonNull
    public final ConstraintLayout endDateContainer;

    /**
     * The view with ID {@code end_date_label}.
     */
    @NonNull
    public final AppCompatTextView endDateLabel;

    /**
     * The view with ID {@code end_date_text}.
     */
    @NonNull
    public final AppCompatTextView endDateText;

    /**
     * The view with ID {@code filter_history_date_picker_error}.
     */
    @NonNull
    public final AppCompatTextView filterHistoryDatePickerError;

    /**
     * The view with ID {@code start_date_container}.
     */
    @NonNull
    public final ConstraintLayout startDateContainer;

    /**
     * The view with ID {@code start_date_label}.
     */
    @NonNull
    public final AppCompatTextView startDateLabel;

    /**
     * The view with ID {@code start_date_text}.
     */
    @NonNull
    public final AppCompatTextView startDateText;

    /**
     * The view with ID {@code time_picker}.
     */
    @NonNull
    public final TimePicker timePicker;

    /**
     * The view with ID {@code time_radio}.
     */
    @NonNull
    public final AppCompatRadioButton timeRadio;

    /**
     * Called only from bind, after every lookup has succeeded, so no field of an instance is ever
     * null.
     */
    private ViewTimePickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull DatePicker datePicker, @NonNull LinearLayout datePickerLayout,
            @NonNull AppCompatRadioButton dateRadio, @NonNull RadioGroup dateTimeRadio,
            @NonNull ConstraintLayout endDateContainer, @NonNull AppCompatTextView endDateLabel,
            @NonNull AppCompatTextView endDateText,
            @NonNull AppCompatTextView filterHistoryDatePickerError,
            @NonNull ConstraintLayout startDateContainer, @NonNull AppCompatTextView startDateLabel,
            @NonNull AppCompatTextView startDateText, @NonNull TimePicker timePicker,
            @NonNull AppCompatRadioButton timeRadio) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.datePickerLayout = datePickerLayout;
        this.dateRadio = dateRadio;
        this.dateTimeRadio = dateTimeRadio;
        this.endDateContainer = endDateContainer;
        this.endDateLabel = endDateLabel;
        this.endDateText = endDateText;
        this.filterHistoryDatePickerError = filterHistoryDatePickerError;
        this.startDateContainer = startDateContainer;
        this.startDateLabel = startDateLabel;
        this.startDateText = startDateText;
        this.timePicker = timePicker;
        this.timeRadio = timeRadio;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ViewTimePickerBinding} for the provided {@link LayoutInflater}
     * and does not attach it to a parent view.
     */
    @NonNull
    public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ViewTimePickerBinding} for the provided {@link LayoutInflater}
     * and optionally does attach it to a parent view.
     * @param parent
     *     The view that the {@link ViewBinding} has to be attached to, if {@code attachToParent}
     *     is true; Otherwise this parameter is only used to read layout params.
     * @param attachToParent
     *     {@code true} to attach the inflated layout to {@code parent}, {@code false} otherwise.
     */
    @NonNull
    public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps root as the layout's own root. With true, LayoutInflater
        // returns parent instead, and bind would search the wrong view. parent is still used here
        // for layout params.
        View root = inflater.inflate(R.layout.view_time_picker, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException. The view is added exactly once, here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the view in the given {@code rootView} and binds it to a new instance of
     * {@link ViewTimePickerBinding}, or throws a {@link NullPointerException} if it is not present.
     * @param rootView
     *   The view which contains all views that should be bound.
     * @throws NullPointerException if any view is not found
     */
    @NonNull
    public static ViewTimePickerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id holding the first view
        // that was not found. The order of the lookups decides which id is reported when several
        // are missing.
        missingId: {
            id = R.id.date_picker;
            // ViewBindings.findChildViewById searches only the descendants of rootView and never
            // matches rootView itself.
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.date_picker_layout;
            LinearLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
            if (datePickerLayout == null) {
                break missingId;
            }

            id = R.id.date_radio;
            AppCompatRadioButton dateRadio = ViewBindings.findChildViewById(rootView, id);
            if (dateRadio == null) {
                break missingId;
            }

            id = R.id.date_time_radio;
            RadioGroup dateTimeRadio = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeRadio == null) {
                break missingId;
            }

            id = R.id.end_date_container;
            ConstraintLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (endDateContainer == null) {
                break missingId;
            }

            id = R.id.end_date_label;
            AppCompatTextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (endDateLabel == null) {
                break missingId;
            }

            id = R.id.end_date_text;
            AppCompatTextView endDateText = ViewBindings.findChildViewById(rootView, id);
            if (endDateText == null) {
                break missingId;
            }

            id = R.id.filter_history_date_picker_error;
            AppCompatTextView filterHistoryDatePickerError = ViewBindings.findChildViewById(rootView, id);
            if (filterHistoryDatePickerError == null) {
                break missingId;
            }

            id = R.id.start_date_container;
            ConstraintLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (startDateContainer == null) {
                break missingId;
            }

            id = R.id.start_date_label;
            AppCompatTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (startDateLabel == null) {
                break missingId;
            }

            id = R.id.start_date_text;
            AppCompatTextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            id = R.id.time_picker;
            TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = R.id.time_radio;
            AppCompatRadioButton timeRadio = ViewBindings.findChildViewById(rootView, id);
            if (timeRadio == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other type fails here with a
            // ClassCastException, after all lookups have passed.
            return new ViewTimePickerBinding((ConstraintLayout) rootView, datePicker,
                    datePickerLayout, dateRadio, dateTimeRadio, endDateContainer, endDateLabel,
                    endDateText, filterHistoryDatePickerError, startDateContainer, startDateLabel,
                    startDateText, timePicker, timeRadio);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name and throws Resources.NotFoundException for an id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
