package com.zenlabex.univerge3c.mclib.ui.history.filterLegacy;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlabex.univerge3c.mclib.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * This widget enables the user to select a time of the day, in `HH:MM AM/PM'
 * form. The hours, minutes and AM/PM parts can be modified independently with
 * up/down buttons, text input and an AM/PM toggle button.
 */
public class TimeChooser extends FrameLayout {

    /*
     * Constants
     */
    private static final boolean DEFAULT_ENABLED_STATE = true;
    private static final int HOURS_IN_HALF_DAY = 12;

    /*
     * Hour
     */
    private final EditText mHourText;

    /*
     * Minute
     */
    private final EditText mMinuteText;

    private final Button mAmPmButton;

    private final Button mHourUp;
    private final Button mHourDown;
    private final Button mMinuteUp;
    private final Button mMinuteDown;

    // The AM/PM part is toggled with a button showing one of these strings.
    private final String[] mAmPmStrings;

    /*
     * State
     */
    private boolean mIsEnabled = DEFAULT_ENABLED_STATE;

    private Locale mCurrentLocale;

    /**
     * The callback interface used to indicate the time has been adjusted.
     */
    public interface OnTimeChangedListener {

        /**
         * Called upon a time change.
         *
         * @param view
         *            The view associated with this listener.
         * @param hour
         *            The current hour
         * @param minute
         *            The current minute
         */
        void onTimeChanged(TimeChooser view, int hour, int minute);
    }

    // state
    private int mHour;

    private int mMinute;

    private boolean mIsAm;

    // callbacks
    private OnTimeChangedListener mOnTimeChangedListener;

    private Calendar mTempCalendar;

    /**
     * @param context
     *            The application's environment.
     */
    public TimeChooser(Context context) {
        this(context, null);
    }

    /**
     * Creates a new time picker.
     *
     * @param context
     *            the application environment.
     * @param attrs
     *            a collection of attributes.
     */
    public TimeChooser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new time picker.
     *
     * @param context
     *            The application environment.
     * @param attrs
     *            a collection of attributes.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may
     *            either be an attribute resource, whose value will be
     *            retrieved from the current theme, or an explicit style
     *            resource.
     */
    public TimeChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initialization based on locale
        setCurrentLocale(Locale.getDefault());
        // inflate the layout
        int layoutResourceId = R.layout.legacy_time_chooser;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout makes the inflated views children of it, so the
        // findViewById calls below resolve against them.
        inflater.inflate(layoutResourceId, this, true);
        // hour
        mHourText = (EditText) findViewById(R.id.hour_text);
        mHourText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The typed number is treated as a 0-23 hour, not as a 12-hour value. Typing 5
                // gives 5 AM even while PM is shown, 13 gives 1 PM, 12 gives noon and 0 gives
                // midnight.
                int hour;
                try {
                    hour = Integer.parseInt(v.getText().toString());
                } catch (NumberFormatException e) {
                    return false;
                }
                setCurrentHour(hour);
                onTimeChanged();
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mHourText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mHourText.selectAll();
                // Returning false lets the normal long-press handling follow the select-all.
                return false;
            }
        });
        mHourUp = (Button) findViewById(R.id.hour_up);
        mHourUp.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only closes the keyboard. The step below starts from the stored hour, not
                // from any text typed but not yet confirmed.
                TimeChooser.this.updateInputState();
                setCurrentHour(getCurrentHour() + 1);
                TimeChooser.this.onTimeChanged();
            }
        });
        mHourDown = (Button) findViewById(R.id.hour_down);
        mHourDown.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeChooser.this.updateInputState();
                // From hour 0 this passes -1, which setCurrentHour wraps to 23.
                setCurrentHour(getCurrentHour() - 1);
                TimeChooser.this.onTimeChanged();
            }
        });

        mMinuteText = (EditText) findViewById(R.id.minute_text);
        mMinuteText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Values outside 0-59 wrap: 75 becomes 0, -3 becomes 59.
                int min;
                try {
                    min = Integer.parseInt(v.getText().toString());
                } catch (NumberFormatException e) {
                    return false;
                }
                setCurrentMinute(min);
                onTimeChanged();
                return false;
            }
        });

        mMinuteText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMinuteText.selectAll();
                return false;
            }
        });
        mMinuteUp = (Button) findViewById(R.id.minute_up);
        mMinuteUp.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeChooser.this.updateInputState();
                setCurrentMinute(getCurrentMinute() + 1);
                TimeChooser.this.onTimeChanged();
            }
        });
        mMinuteDown = (Button) findViewById(R.id.minute_down);
        mMinuteDown.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeChooser.this.updateInputState();
                setCurrentMinute(getCurrentMinute() - 1);
                TimeChooser.this.onTimeChanged();
            }
        });

        // Read once from the default locale; index 0 is the AM string and index 1 the PM string. A
        // later locale change does not refresh them.
        mAmPmStrings = new DateFormatSymbols().getAmPmStrings();



        mAmPmButton = (Button) findViewById(R.id.amPm);
        mAmPmButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View button) {
                TimeChooser.this.updateInputState();
                button.requestFocus();
                // Only the half of the day flips; mHour is kept. A stored 5 shown as AM reads back
                // as 17 after the toggle.
                mIsAm = !mIsAm;
                updateAmPmControl();
                onTimeChanged();
            }
        });

        // mIsAm still starts false here, so the button shows the PM string until setCurrentHour
        // sets the real half.
        updateAmPmControl();
        // now that the hour/minute picker objects have been initialized, set
        // the hour
        // and minute according to default value
        setCurrentHour(mTempCalendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(mTempCalendar.get(Calendar.MINUTE));
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    private void onTimeChanged() {
        // Sent only for user actions from the handlers above. Programmatic setCurrentHour and
        // setCurrentMinute calls do not notify the listener.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (mOnTimeChangedListener != null) {
            mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
        }
    }

    private void setCurrentLocale(Locale locale) {
        // A new locale replaces the calendar with a fresh instance. After construction only its
        // hour and minute fields are used, and they are set before each use.
        if (locale.equals(mCurrentLocale)) {
            return;
        }
        mCurrentLocale = locale;
        mTempCalendar = Calendar.getInstance(locale);
    }

    private void updateAmPmControl() {
        int index = (mIsAm) ? 0 : 1;
        mAmPmButton.setText(mAmPmStrings[index]);
        mAmPmButton.setVisibility(View.VISIBLE);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    private void updateInputState() {
        // Make sure that if the user changes the value and the IME is active
        // for one of the inputs if this widget, the IME is closed. If the user
        // changed the value via the IME and there is a next input the IME will
        // be shown, otherwise the user chose another means of changing the
        // value and having the IME up makes no sense.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Whichever field holds the keyboard loses focus, then the keyboard for this view's
            // window is hidden.
            if (inputMethodManager.isActive(mHourText)) {
                mHourText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mMinuteText)) {
                mMinuteText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        onPopulateAccessibilityEvent(event);
        // Returning true stops the children from adding their own text, so the event carries only
        // the formatted time.
        return true;
    }

    @Override
    public int getBaseline() {
        return super.getBaseline();
    }

    /**
     * @return The current hour in the range (0-23).
     */
    public int getCurrentHour() {
        // mHour % 12 gives the position within the half-day and mIsAm picks the half. Stored 24 as
        // AM gives 0, 12 as PM gives 12, and 5 as PM gives 17.
        return mIsAm ? mHour % HOURS_IN_HALF_DAY : mHour % HOURS_IN_HALF_DAY + HOURS_IN_HALF_DAY;
    }

    /**
     * @return The current minute.
     */
    public int getCurrentMinute() {
        return mMinute;
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCurrentLocale(newConfig.locale);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TimeChooser.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TimeChooser.class.getName());
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // The spoken time is always in 24-hour form, whatever the AM/PM control shows.
        int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR;
        mTempCalendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        mTempCalendar.set(Calendar.MINUTE, getCurrentMinute());

        String selectedDateUtterance = DateUtils.formatDateTime(getContext(), mTempCalendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // A saved 0 goes through setCurrentHour, which stores it as 24 and shows 12 AM.
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The hour is saved in its 0-23 form.
        return new SavedState(superState, getCurrentHour(), getCurrentMinute());
    }

    /**
     * Set the current hour.
     *
     * @param currentHour
     *            The current hour.
     */
    public void setCurrentHour(int currentHour) {
        // The comparison uses the 0-23 form. When it matches, the field text is left untouched.
        if (currentHour == getCurrentHour()) {
            return;
        }

        // Stored hours are kept in 1-24, with 24 meaning midnight. 23+1 stays 24, shown as 12 AM.
        // 25 becomes 1, 0 becomes 24 and -1 becomes 23.
        if (currentHour > 24) {
            currentHour = 1;
        } else if (currentHour == 0) {
            currentHour = 24;
        } else if (currentHour < 0) {
            currentHour = 23;
        }

        mHour = currentHour;
        // 24 and 1-11 are AM; 12-23 are PM.
        mIsAm = (mHour == 24 || mHour < HOURS_IN_HALF_DAY);
        updateAmPmControl();
        // 13-24 are shown as 1-12, and 12 stays 12, so the field always holds 1-12.
        currentHour = currentHour > HOURS_IN_HALF_DAY ? currentHour - HOURS_IN_HALF_DAY : currentHour;

        mHourText.setText(String.valueOf(currentHour));
    }

    /**
     * Set the current minute (0-59).
     *
     * @param currentMinute
     *            The current minute.
     */
    public void setCurrentMinute(int currentMinute) {
        if (currentMinute == getCurrentMinute()) {
            return;
        }

        // Minutes wrap without carrying into the hour: 59+1 gives 0 and the hour is unchanged.
        if (currentMinute > 59) {
            currentMinute = 0;
        } else if (currentMinute < 0) {
            currentMinute = 59;
        }

        mMinute = currentMinute;

        mMinuteText.setText(String.valueOf(currentMinute));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // This compares against this class's own flag, not the View's enabled state.
        if (mIsEnabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        mHourUp.setEnabled(enabled);
        mHourText.setEnabled(enabled);
        mHourDown.setEnabled(enabled);
        mMinuteUp.setEnabled(enabled);
        mMinuteText.setEnabled(enabled);
        mMinuteDown.setEnabled(enabled);

        mAmPmButton.setEnabled(enabled);
        mIsEnabled = enabled;
    }

    /**
     * Set the callback that indicates the time has been adjusted by the user.
     *
     * @param onTimeChangedListener
     *            the callback, or null for none.
     */
    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }

    // State for the TimeChooser that gets preserved when the activity gets
    // destroyed
    private static class SavedState extends BaseSavedState {
        /**
         * Holds the 0-23 hour from getCurrentHour.
         */
        private final int mHour;
        private final int mMinute;

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            mHour = hour;
            mMinute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            // Read in the same order writeToParcel writes: hour, then minute.
            mHour = in.readInt();
            mMinute = in.readInt();
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // This order must match the reads in the Parcel constructor.
            dest.writeInt(mHour);
            dest.writeInt(mMinute);
        }
    }
}
