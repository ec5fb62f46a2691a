package com.zenlabex.univerge3c.mclib.ui.log

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

/*
 * The LogConfigActivity for showing logs setting
 *
 */
class LogConfigActivity : ToolbarActivity() {


    private val preferenceManager: PreferenceManager = ApplicationProvider.settings.preferencesManager

    // switch is ON / OFF
    private var mLogSettingSwitch: CheckBox? = null

    // dialer allowed switch
    private var mDialerAllowSwitch: CheckBox? = null

    // layout that have information for view log
    private var mLogSettingLayout: LinearLayout? = null

    // radio button Keep Present Setting
    private var mPresentRadioButton: RadioButton? = null

    // radio button Use Before Login Setting
    private var mPreviousRadioButton: RadioButton? = null

    // layout for Filter type Picker
    private var mFilterTypePickerLayout: LinearLayout? = null

    // Capture log level
    private lateinit var mLogFilterLevelSpinner: Spinner

    // Capture log type
    private lateinit var mLogFilterTypeSpinner: Spinner

    // the Spinner for MaxLines
    private lateinit var mLogMaxLinesSpinner: Spinner

    // the Spinner for Max Line Length
    private lateinit var mLogMaxLineLengthSpinner: Spinner

    // multiplier value for current log max line multiplier
    private var mCurrentLogMaxLinesMultiplier: Int = 0

    // multiplier value for current log max line length multiplier
    private var mCurrentLogMaxLineLengthMultiplier: Int = 0

    // Right button on the title bar
    private var mRightButton: ImageView? = null

    /**
     * Get log levels
     *
     * @return the list of log level names
     */
    private fun getLogLevels(): Array<String> {
        // The filter level is saved as a position in this array, so the order must stay fixed.
        return arrayOf("Debug", "Info", "Error", "Fatal")
    }

    /**
     * Gets line lengths
     *
     * @return the selectable maximum line lengths
     */
    private fun getLogLineLengthLevels(): Array<Int> {
        // Eight entries, 256 to 2048 in steps of 256. Position 0 is 256 and position 7 is 2048.
        // Only the position is saved, so changing this array changes what saved values mean.
        return Array(8) { (it + 1) * 256 }
    }

    /**
     * Gets lines
     *
     * @return the selectable maximum line counts
     */
    private fun getLogLineLevels(): Array<Int> {
        // Nine entries, 2000 to 10000 in steps of 1000. Only the position is saved, so reordering
        // or resizing this array shifts existing settings.
        return Array(9) { 2000 + it * 1000 }
    }

    /**
     * the list string of log type
     * @return the list of log type names
     */
    private fun getLogTypes(): Array<String> {
        // The filter type is saved as a position, so "ALL" must stay first and the order must stay
        // fixed.
        return arrayOf("ALL", "GUI View", "Mobile Service", "Communication", "Platform", "Other", "Soft Phone")
    }


    private fun initLayout() {
        setTitle(R.string.LOGCONFIG_VIEW_TITLE)
        mRightButton = findViewById(R.id.toolbar_right_button)

        //initialize the right button image dynamically
        if (mRightButton != null) {
            mRightButton!!.setImageResource(R.drawable.button_check_on)
            mRightButton!!.contentDescription = getString(R.string.BUTTON_SAVE_LABEL)
            mRightButton!!.visibility = View.VISIBLE
            mRightButton!!.setOnClickListener { onRightButtonClick() }
        }

        mLogSettingLayout = findViewById(R.id.tracelog_setting_layout)
        mLogSettingSwitch = findViewById(R.id.tracelogsetting_switch)
        mDialerAllowSwitch = findViewById(R.id.switch_dialer)
        mPreviousRadioButton = findViewById(R.id.previous_radiobutton)
        mPresentRadioButton = findViewById(R.id.present_radiobutton)
        mFilterTypePickerLayout = findViewById(R.id.filtertype_picker_layout)


        // This is the same view as mLogSettingSwitch. Its listener only changes visibility.
        // Nothing is saved until the right button is clicked.
        val checkbox = findViewById<CheckBox>(R.id.tracelogsetting_switch)
        checkbox?.setOnClickListener { onChangeTraceLogSetting(it) }

        findViewById<RadioButton>(R.id.previous_radiobutton).setOnClickListener { onChangeRadioButton(it) }
        findViewById<RadioButton>(R.id.present_radiobutton).setOnClickListener { onChangeRadioButton(it) }

        // Loaded here, not in loadPreference, because it is independent of the trace log settings.
        mDialerAllowSwitch?.isChecked = preferenceManager.isDialerModeAllowed

        // Unlike the other controls, this writes right away instead of on the right button.
        // Clearing it also turns dialer mode off.
        mDialerAllowSwitch?.setOnClickListener {
            preferenceManager.isDialerModeAllowed = mDialerAllowSwitch!!.isChecked
            if (mDialerAllowSwitch!!.isChecked.not()) {
                preferenceManager.isDialerModeEnabled = false
            }
        }

        //init the Spinner view
        initSpinnerView()

    }

    /**
     * Init spinner view then set the Adapter for it to show
     */
    private fun initSpinnerView() {

        //set the adapter for level spinner
        val levelList = this.getLogLevels()
        val levelDataAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                levelList)
        levelDataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)
        mLogFilterLevelSpinner = findViewById(R.id.logtype_spinner)
        mLogFilterLevelSpinner.adapter = levelDataAdapter

        //set the adapter for type spinner
        val logTypeList = this.getLogTypes()
        val logTypeDataAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                logTypeList)
        logTypeDataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)
        mLogFilterTypeSpinner = findViewById(R.id.logfiltertype_spinner)
        mLogFilterTypeSpinner.adapter = logTypeDataAdapter

        //set the adapter for Max File Line spinner
        val maxFileLineList = this.getLogLineLevels()
        val maxFileLineDataAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                maxFileLineList)
        maxFileLineDataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)
        mLogMaxLinesSpinner = findViewById(R.id.logmaxlines_spinner)
        mLogMaxLinesSpinner.adapter = maxFileLineDataAdapter


        //set the adapter for Max Line Length spinner
        val maxLineLengthList = this.getLogLineLengthLevels()
        val maxLineLengthDataAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                maxLineLengthList)
        maxLineLengthDataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)
        mLogMaxLineLengthSpinner = findViewById(R.id.loglinemaxlength_spinner)
        mLogMaxLineLengthSpinner.adapter = maxLineLengthDataAdapter

    }

    /**
     * load the saved preferences value and show it
     */
    private fun loadPreference() {
        //show the saved settings
        mLogSettingSwitch!!.isChecked = preferenceManager.isTraceLogSetting
        if (mLogSettingSwitch!!.isChecked) {
            mLogSettingLayout!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the layout's space, so the screen does not shift when toggled.
            mLogSettingLayout!!.visibility = View.INVISIBLE
        }

        //Set selected button
        if (preferenceManager.traceLogUserDefault == INITIAL_CAPTURING) {
            mPreviousRadioButton!!.isChecked = true

            //users choose the previous value
            mFilterTypePickerLayout!!.visibility = View.INVISIBLE
        } else {
            mPresentRadioButton!!.isChecked = true

            //users choose the present value
            mFilterTypePickerLayout!!.visibility = View.VISIBLE
        }

        //set current level spinner value
        mLogFilterLevelSpinner.setSelection(preferenceManager.traceLogFilterLevel)

        //set current log type spinner value
        mLogFilterTypeSpinner.setSelection(preferenceManager.traceLogFilterType)

        //set current maximum lines multiplier
        mCurrentLogMaxLinesMultiplier = preferenceManager.traceLogMaxLinesMultiplier
        // The stored multiplier is used directly as the spinner position, so it must stay within
        // 0..8 of getLogLineLevels. For example, position 3 shows 5000 lines.
        mLogMaxLinesSpinner.setSelection(mCurrentLogMaxLinesMultiplier)

        //set current maximum line length multiplier
        mCurrentLogMaxLineLengthMultiplier = preferenceManager.traceLogMaxLineLengthMultiplier
        // The stored multiplier is the position in getLogLineLengthLevels, within 0..7. For
        // example, position 2 shows 768.
        mLogMaxLineLengthSpinner.setSelection(mCurrentLogMaxLineLengthMultiplier)


    }

    /**
     * Default functions run after Right_button is clicked
     * Move to the previous screen
     */
    private fun onRightButtonClick() {
        //save the trace log setting
        preferenceManager.isTraceLogSetting = mLogSettingSwitch!!.isChecked

        // When the previous button is not checked, CAPTURING is saved.
        if (mPreviousRadioButton!!.isChecked) {
            //set the trace log user default as previous registered value
            preferenceManager.traceLogUserDefault = INITIAL_CAPTURING
        } else {
            //set the trace log user default as present value
            preferenceManager.traceLogUserDefault = CAPTURING
        }

        //save current level spinner value
        preferenceManager.traceLogFilterLevel = mLogFilterLevelSpinner.selectedItemPosition

        //save current log type spinner value
        preferenceManager.traceLogFilterType = mLogFilterTypeSpinner.selectedItemPosition

        //save current maximum lines multiplier
        preferenceManager.traceLogMaxLinesMultiplier = mLogMaxLinesSpinner.selectedItemPosition

        //save current maximum line length multiplier
        preferenceManager.traceLogMaxLineLengthMultiplier = mLogMaxLineLengthSpinner.selectedItemPosition

        // The trace log settings are written only in this method. The result carries an empty
        // intent.
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)

        // Compares against the value read in loadPreference, so it must run after the setters
        // above. The line length is reset only when the user picked a different entry.
        if (preferenceManager.traceLogMaxLineLengthMultiplier != mCurrentLogMaxLineLengthMultiplier) {
            LogManager.getInstance().resetMaxLineLength()
        }
        // Same check for the line count. Leaving a spinner unchanged avoids a reset.
        if (preferenceManager.traceLogMaxLinesMultiplier != mCurrentLogMaxLinesMultiplier) {
            LogManager.getInstance().resetMaxLines()
        }

        finish()
    }

    /**
     * Event run when the present / previous setting radio button is changed
     *
     * @param view the clicked RadioButton
     */
    fun onChangeRadioButton(view: View) {
        // Reads the present button's state instead of the clicked view, so both buttons share this
        // handler.
        if (mPresentRadioButton!!.isChecked) {
            //radio button of present setting is selected
            mFilterTypePickerLayout!!.visibility = View.VISIBLE
        } else {
            //radio button of previous setting is selected
            mFilterTypePickerLayout!!.visibility = View.INVISIBLE

        }
    }

    /**
     * Event run when the trace log setting switch is changed
     *
     * @param view the View(trace log setting switch)
     */
    fun onChangeTraceLogSetting(view: View) {
        if (mLogSettingSwitch!!.isChecked) {
            mLogSettingLayout!!.visibility = View.VISIBLE
        } else {
            mLogSettingLayout!!.visibility = View.INVISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Set the XML file as the view of this screen.
        setContentView(R.layout.activity_log_config)

        initLayout()

        // Must come after initLayout, which assigns the views and the lateinit spinners read here.
        // Otherwise it throws.
        loadPreference()
    }

    override fun onPause() {
        super.onPause()

        //move log data if the app is in the background
        Handler().postDelayed({
            if (!ApplicationProvider.isForeground) {
                LogManager.getInstance().writeCurrentLogToPreviousLogFile()
            }
        }, 1000)
    }

    companion object {
        // the value of the INITIAL_CAPTURING
        private const val INITIAL_CAPTURING = -1

        // the value of the CAPTURING
        private const val CAPTURING = 1
    }
}
