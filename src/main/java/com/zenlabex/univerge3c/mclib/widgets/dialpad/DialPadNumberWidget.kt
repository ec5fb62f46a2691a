/*
 * A RelativeLayout key face that shows a digit label centred in the view and a smaller letters
 * label placed just after it, with both texts read from the DialPadNumberWidget styleable
 * attributes. Text sizes are not fixed: every layout pass sets them from the view's current
 * height, so they follow the key as it is resized.
 */
package com.zenlabex.univerge3c.mclib.widgets.dialpad

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager

class DialPadNumberWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr){

    private val number = TextView(context)
    private val letters = TextView(context)

    init {
        // Ids are generated before the layout params are built because the letters label's END_OF
        // rule refers to number.id.
        number.id = View.generateViewId()
        letters.id = View.generateViewId()

        val numberLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        numberLayoutParams.addRule(CENTER_IN_PARENT)
        // This 3dp end margin is the gap between the digit and the letters.
        numberLayoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3f, resources.displayMetrics).toInt()
        number.layoutParams = numberLayoutParams
        number.setPadding(0,0,0,0)

        val lettersLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lettersLayoutParams.addRule(CENTER_VERTICAL)
        lettersLayoutParams.addRule(END_OF, number.id)
        letters.layoutParams = lettersLayoutParams

        number.setTextColor(ThemeManager.getColorForAttr(R.attr.dialpadKeyTint))
        ThemeManager.getColorForAttr(R.attr.panelsDividerBorderColor)
        letters.setTextColor(Color.GRAY)

        super.addView(number, numberLayoutParams)
        super.addView(letters, lettersLayoutParams)

        // getString returns null for an attribute that is not set, which leaves that label empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DialPadNumberWidget, defStyleAttr, 0)
        val numbersText = typedArray.getString(R.styleable.DialPadNumberWidget_numbers)
        val lettersText = typedArray.getString(R.styleable.DialPadNumberWidget_letters)
        typedArray.recycle()

        number.text = numbersText
        letters.text = lettersText
    }

    /**
     * Sizes are in raw pixels from integer math, so fractions are truncated: a height of 200 gives
     * 130 px and 30 px, and a height of 55 gives 35 px and 8 px. Before the first layout the
     * height is 0, so there is no useful size until onLayout runs.
     */
    private fun calculateTestDimensions() {
        val heightPeak = height
        val numberTextSize = (heightPeak * 65) / 100
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize.toFloat() )
        val lettersTextSize = (heightPeak * 15) / 100
        letters.setTextSize(TypedValue.COMPLEX_UNIT_PX, lettersTextSize.toFloat() )
    }

    /**
     * The base layout runs first, so height already holds the new size when the text sizes are
     * computed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        calculateTestDimensions()
    }
}
