/*
 * Builds one dial-pad key as a layout with two horizontally centered text views stacked one above
 * the other: a large label on top and a smaller gray one below it. The label strings are read from
 * XML attributes when the view is created. The text sizes are recomputed from the view's own
 * height after every layout pass, so the key scales with whatever size its parent gives it.
 */
package com.zenlabex.univerge3c.mclib.widgets.dialpad.call

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager

class DialPadNumberWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val number: TextView = TextView(context)

    private val letters: TextView = TextView(context)

    init {
        // The ids are generated first because the lower view's BELOW rule refers to the upper
        // view's id.
        number.id = generateViewId()
        letters.id = generateViewId()
        val params1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_HORIZONTAL)
            // Converts 3 dp to pixels for the current screen density, which leaves a small gap
            // under the upper label.
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                resources.displayMetrics
            ).toInt()
        }

        number.layoutParams = params1
        val params2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_HORIZONTAL)
            addRule(BELOW, number.id)
        }

        letters.layoutParams = params2

        val color = ThemeManager.getColorForAttr(R.attr.dialpadKeyTint)
        number.setTextColor(color)
        letters.setTextColor(color)
        letters.setTextColor(Color.GRAY)

        super.addView(number, params1)
        super.addView(letters, params2)

        // Key label texts from the XML attributes
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.DialPadNumberWidget, defStyleAttr, 0
        ).apply {
            // Either string is null when its attribute is absent, and the text view then shows
            // nothing.
            val numbers = getString(R.styleable.DialPadNumberWidget_numbers)
            val letters = getString(R.styleable.DialPadNumberWidget_letters)
            recycle()
            number.text = numbers
            // The qualified name is needed because the local letters string shadows the field.
            this@DialPadNumberWidget.letters.text = letters
        }
    }

    private fun calculateTestDimensions() {
        val height = height
        // Integer percentages of the height, rounded down: a key 120 px tall gets 60 px digits and
        // 18 px letters.
        val numbersSize = (height * 50) / 100
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, numbersSize.toFloat())
        val lettersSize = (height * 15) / 100
        letters.setTextSize(TypedValue.COMPLEX_UNIT_PX, lettersSize.toFloat())
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This runs after the parent has placed the children, so height holds the final size for
        // this pass.
        calculateTestDimensions()
    }

}
