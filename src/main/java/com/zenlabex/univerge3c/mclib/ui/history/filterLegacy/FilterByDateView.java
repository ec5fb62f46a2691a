/*
 * Builds and drives a view for picking a start and end date-time. The start and end rows are
 * highlighted one at a time. A shared date picker and time chooser edit whichever row is selected.
 * Each edit rewrites that row's Date object in place, refreshes the row text and the error state,
 * then calls the onFilterChanged hook. setView must run before initViews because initViews uses
 * the child views that setView caches. initViews ends with selectRow(true), which loads the start
 * date into the pickers.
 */
package com.zenlabex.univerge3c.mclib.ui.history.filterLegacy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.themes.ThemeManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * class for choosing a date interval to filter the history
 */
public class FilterByDateView {

    private Context mContext;

    /**
     * Locale-default date-time format, used for both row texts.
     */
    protected DateFormat dateFormat;
    protected View rootView;

    protected LinearLayout startRow;
    protected LinearLayout endRow;

    protected TextView startDateText;
    protected TextView endDateText;

    protected DatePicker datePicker;
    protected TimeChooser timeChooser;

    /**
     * The Date passed in is kept by reference, and updateDate and updateTime change it in place,
     * so the caller's object changes as well.
     */
    protected Date startTime;
    /**
     * Scratch calendar for the start; it is reset from startTime before each edit and read by
     * updatePickers.
     */
    protected Calendar startCalendar;

    protected Date endTime;
    protected Calendar endCalendar;

    /**
     * Which row the pickers edit; false until initViews selects the start row.
     */
    protected boolean startSelected;


    /**
     * Sets up only the format and calendars. A subclass using this constructor must inflate a
     * layout, set startTime and endTime, then call setView and initViews in that order.
     */
    protected FilterByDateView(Context context) {
        mContext = context;
        dateFormat = DateFormat.getDateTimeInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }


    /**
     * @param context
     * @param min_date - start of the filtered interval
     * @param max_date - end of the filtered interval
     */
    public FilterByDateView(Context context, Date min_date, Date max_date) {
        this(context);

        // The view is inflated with no parent, so the caller must attach getView() to a layout.
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflator.inflate(R.layout.legacy_filterbydateview, null);

        startTime = min_date;
        // min_date and max_date must be non-null, because Calendar.setTime reads their time.
        startCalendar.setTime(min_date);
        endTime = max_date;
        endCalendar.setTime(max_date);
        
        // Set to false so the selectRow(true) inside initViews passes its early return and
        // actually highlights the start row and loads the pickers.
        startSelected = false;
        
        setView(rootView);
        

        initViews();
    }

    protected View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the start row selects the start; a click on any other view with this listener
            // selects the end row.
            selectRow(R.id.filterbydate_start_row == v.getId());
        }
    };

    protected View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View vtoshow;
            // The date radio button shows the date picker and hides the time chooser; any other
            // button does the reverse, so exactly one of them is visible.
            if (R.id.date_radiobutton == v.getId()) {
                timeChooser.setVisibility(View.GONE);
                vtoshow = datePicker;
            } else {
                datePicker.setVisibility(View.GONE);
                vtoshow = timeChooser;
            }

            vtoshow.setVisibility(View.VISIBLE);
        }
    };

    protected DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The edit applies to whichever row is selected at the moment of the change.
            updateDate(startSelected, year, monthOfYear, dayOfMonth);
            updateErrorState();
            onFilterChanged();
        }
    };

    protected TimeChooser.OnTimeChangedListener timeChangedListener = new TimeChooser.OnTimeChangedListener() {
        public void onTimeChanged(TimeChooser v, int hourOfDay, int minute) {
            updateTime(startSelected, hourOfDay, minute);
            updateErrorState();
            onFilterChanged();
        }
    };


    /**
     * this function is overriden by inherited classes
     */
    protected void onFilterChanged() {
    }

    /**
     * Wires the listeners and fills the rows and pickers with the current dates
     */
    protected void initViews() {
        // Needs the rows and pickers that setView cached, otherwise these calls fail on null
        // fields.
        startRow.setOnClickListener(rowClickListener);
        endRow.setOnClickListener(rowClickListener);

        startDateText.setText(dateFormat.format(startTime));
        endDateText.setText(dateFormat.format(endTime));

        // The month is zero-based in both Calendar.MONTH and DatePicker, so the value passes
        // through unchanged.
        datePicker.init(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DATE), dateChangedListener);

        timeChooser.setOnTimeChangedListener(timeChangedListener);

        RadioButton button = (RadioButton) rootView.findViewById(R.id.date_radiobutton);
        button.setOnClickListener(radioClickListener);
        button = (RadioButton) rootView.findViewById(R.id.time_radiobutton);
        button.setOnClickListener(radioClickListener);
        
        // Walks the picker's whole view tree and greys out and disables every TextView in it,
        // including the editable fields.
        setDisabledTextViews((DatePicker)rootView.findViewById(R.id.date_picker));
        
        setDisableTimePickerText((TimeChooser)rootView.findViewById(R.id.time_picker));

        // Runs last so that the highlight and the picker values reflect the fully wired views.
        selectRow(true);
    }
    

    /**
     * Sets the time of the start or end date and shows it in its row
     */
    protected void updateTime(boolean startDate, int hourOfDay, int minute) {
        
        // The calendar, Date and label are picked as a set, so a start edit never touches any end
        // state.
        Calendar calendar = startDate ? startCalendar : endCalendar;
        Date date = startDate ? startTime : endTime;
        TextView view = startDate ? startDateText : endDateText;

        // Resyncing from the Date first keeps the day, seconds and milliseconds; only the hour and
        // minute change. For example, day D at 08:15 with (14, 30) becomes day D at 14:30.
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // Writes the result into the existing Date object rather than creating a new one, so every
        // holder of that reference sees it.
        date.setTime(calendar.getTimeInMillis());
        view.setText(dateFormat.format(date));
    }


    /**
     * Sets the day of the start or end date and shows it in its row
     */
    protected void updateDate(boolean startDate, int year, int monthOfYear, int dayOfMonth) {
        
        Calendar calendar = startDate ? startCalendar : endCalendar;
        Date date = startDate ? startTime : endTime;
        TextView view = startDate ? startDateText : endDateText;

        // Starting from the current Date keeps its time of day while the year, month and day are
        // replaced.
        calendar.setTime(date);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);

        date.setTime(calendar.getTimeInMillis());
        view.setText(dateFormat.format(date));
    }


    /**
     * Highlights the start or end row and shows its date in the pickers
     */
    protected void selectRow(boolean selectStart) {

        // Selecting the row that is already selected does nothing, so the pickers are not
        // reloaded.
        if (selectStart == startSelected) {
            return;
        }

        startSelected = selectStart;

        View vdeselected = null;

        if (startSelected) {
            vdeselected = endRow;
            startRow.setSelected(true);
            endRow.setSelected(false);
            
            // The selected row gets the theme's selected background, and the other row is cleared
            // to transparent.
            int resId = ThemeManager.INSTANCE.getAttributeResID(R.attr.buttonSelectedBackground);
            startRow.setBackgroundResource(resId);
        } else {
            vdeselected = startRow;
            endRow.setSelected(true);
            startRow.setSelected(false);
            
            int resId = ThemeManager.INSTANCE.getAttributeResID(R.attr.buttonSelectedBackground);
            endRow.setBackgroundResource(resId);
        }

        vdeselected.setBackgroundColor(Color.TRANSPARENT);

        // startSelected is already updated at this point, so the pickers show the newly selected
        // row.
        updatePickers(startSelected);
    }


    /**
     * Shows the start or end date in the date and time pickers
     */
    protected void updatePickers(boolean updateStart) {

        // Reads the calendar, which always mirrors the last edit because updateDate and updateTime
        // store into it before writing the Date.
        Calendar calendar = updateStart ? startCalendar : endCalendar;

        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        timeChooser.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timeChooser.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }


    /**
     * Marks the dates in red and shows the error when the start is after the end
     */
    protected void updateErrorState() {
        
        View viewError = rootView.findViewById(R.id.filter_history_date_picker_error);
        
        // A strict comparison, so equal start and end times are not an error.
        if (startTime.getTime() > endTime.getTime()) {
            viewError.setVisibility(View.VISIBLE);
            startDateText.setTextColor(Color.RED);
            endDateText.setTextColor(Color.RED);
        } else {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not jump
            // when the error toggles.
            viewError.setVisibility(View.INVISIBLE);
            startDateText.setTextColor(
                    mContext.getResources().getColor(ThemeManager.INSTANCE.getAttributeResID(R.attr.secondaryTextColor)));
            
            endDateText.setTextColor(
                    mContext.getResources().getColor(ThemeManager.INSTANCE.getAttributeResID(R.attr.secondaryTextColor)));
        }
    }
    

    /**
     * Disable the time picker
     * 
     * @param timePicker - time picker
     */
    private void setDisableTimePickerText(TimeChooser timePicker) {
        // A missing chooser is skipped; the hour and minute fields are greyed and disabled so they
        // cannot be typed into.
        if (timePicker == null) {
            return;
        }
        EditText tv_hour = (EditText) timePicker.findViewById(R.id.hour_text);
        tv_hour.setTextColor(mContext.getResources().getColor(ThemeManager.INSTANCE.getAttributeResID(R.attr.secondaryTextColor)));
        tv_hour.setEnabled(false);
        
        EditText tv_minute = (EditText) timePicker.findViewById(R.id.minute_text);
        tv_minute.setTextColor(mContext.getResources().getColor(ThemeManager.INSTANCE.getAttributeResID(R.attr.secondaryTextColor)));
        tv_minute.setEnabled(false);
    }
    

    /**
     * Disable the text views in a particular view
     * 
     * @param datePicker - date picker
     */
    private void setDisabledTextViews(ViewGroup datePicker) {
        if (datePicker ==  null) {
            return;
        }
        // Depth-first recursion: TextViews, including EditText subclasses, are disabled, and
        // nested groups are searched in turn.
        int count = datePicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = datePicker.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView)child).setTextColor(mContext.getResources().getColor(ThemeManager.INSTANCE.getAttributeResID(R.attr.secondaryTextColor )));
                child.setEnabled(false);
            } else if (child instanceof ViewGroup) {
                setDisabledTextViews((ViewGroup)child);
            }
        }
    }
    
    
    public View getView() {
        return rootView;
    }
    
    /**
     * Caches the child views from the given root; the layout must contain all of these ids.
     * Subclasses override this to cache more.
     */
    public void setView(View view) {
        rootView = view;
        startRow = (LinearLayout) rootView.findViewById(R.id.filterbydate_start_row);
        endRow = (LinearLayout) rootView.findViewById(R.id.filterbydate_end_row);
        
        startDateText = (TextView) rootView.findViewById(R.id.startdate_text);
        endDateText = (TextView) rootView.findViewById(R.id.enddate_text);
        
        datePicker = (DatePicker)rootView.findViewById(R.id.date_picker);
        
        timeChooser = (TimeChooser)rootView.findViewById(R.id.time_picker);
    }
}
