/*
 * A settings row that edits a signed decibel value with a SeekBar, whose progress can only count
 * up from zero. Binding sets the bar's range to max minus min and shows the stored value. User
 * drags turn progress back into a signed value, store it and pass it to the preference change
 * listener. setProgress changes the value from code without notifying that listener.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.zenlabex.univerge3c.mclib.R

class CustomVolumeSeekBarPreference : Preference, SeekBar.OnSeekBarChangeListener {

    private var seekBar: SeekBar? = null
    private var valueView: TextView? = null
    private var min = -5
    private var max = 5
    private var current = 0

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.preference_slider
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.preference_slider
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutResource = R.layout.preference_slider
    }

    constructor(context: Context,
                attrs: AttributeSet,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.preference_slider
    }

    private fun setDisplayValue(displayValue: Int) {
        valueView?.text = "$displayValue dB"
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        valueView = holder?.findViewById(R.id.value) as TextView

        seekBar = holder.findViewById(R.id.slider) as SeekBar
        // With min -5 and max 5 the bar runs from progress 0 to 10, and a current value of 0 sits
        // at progress 5.
        seekBar?.max = max.minus(min)

        // The listener is attached before progress is set, so the programmatic change below
        // reaches onProgressChanged with fromUser false and only refreshes the label.
        seekBar?.setOnSeekBarChangeListener(this)

        seekBar?.progress = (current - min)
        setDisplayValue(current)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 7 maps to 7 + (-5) = 2, shown as "2 dB".
        val value = progress + min
        setDisplayValue(value)

        if (fromUser) {
            current = value
            onPreferenceChangeListener?.onPreferenceChange(this, value)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    fun setProgress(current: Int) {

        // The value is stored so that a later bind restores it; if the bar is already bound,
        // moving it refreshes the label through onProgressChanged with fromUser false.
        this.current = current
        seekBar?.progress = (current - min)
    }

}
