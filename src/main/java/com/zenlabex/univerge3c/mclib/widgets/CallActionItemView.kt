/*
 * Builds a toggleable call-control button in code: an icon sits above a label of up to two lines,
 * split by a horizontal guideline at 65% of the height. Tapping flips checked, whose setter
 * repaints the icon and notifies onCheckedListener, while disabled blocks taps and greys the icon.
 * updateIcon draws from iconRes, checked and disabled together, so each of their setters calls it.
 * setIconResource must run before any icon appears.
 */
package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager

class CallActionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    private val icon = ImageView(context)
    private val text = TextView(context)

    /**
     * Drawable id used by updateIcon; it stays 0 until setIconResource supplies one.
     */
    private var iconRes: Int = 0


    var onCheckedListener: ((Boolean) -> Unit)? = null

    /**
     * Fires the listener on every assignment, including ones made from code and ones that leave
     * the value unchanged.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            updateIcon()
            onCheckedListener?.invoke(value)
        }

    /**
     * Greys only the icon. The label colour is chosen in setTextResource, so set disabled before
     * calling it, or the text keeps its old colour.
     */
    var disabled: Boolean = false
        set(value) {
            field = value
            this.isClickable = !value
            this.isEnabled = !value
            updateIcon()
        }

    private var disabledColor: Int = 0

    init {
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, resources.displayMetrics).toInt()
        disabledColor = context.resources.getColor(R.color.gray)
        // The container needs an id before the constraints below can name it as their parent.
        id = View.generateViewId()

        icon.id = View.generateViewId()

        text.id = View.generateViewId()
        text.gravity = Gravity.CENTER
        text.isSingleLine = false
        text.maxLines = 2

        // Shrink the label against the system font scale so it fits the button
        val scale = context.resources.configuration.fontScale - 1
        // For example, fontScale 1.3 gives a scale of 0.3 and a factor of 0.7, while fontScale
        // 0.85 gives 1.15 and enlarges the text.
        text.scaleX = 1.0f - scale
        text.scaleY = 1.0f - scale

        val horizonalGuide = Guideline(context)
        horizonalGuide.id = View.generateViewId()
        val icParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        icParams.orientation = LayoutParams.HORIZONTAL
        // At the 90dp minimum height the guideline sits 58.5dp from the top; the icon is centred
        // above it and the text below it.
        icParams.guidePercent = 0.65f
        super.addView(horizonalGuide, icParams)

        val iconLayout = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        iconLayout.apply {
            topToTop = this@CallActionItemView.id
            startToStart = this@CallActionItemView.id
            endToEnd = this@CallActionItemView.id
            bottomToTop = horizonalGuide.id
        }

        val v8dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        icon.setPadding(v8dp, v8dp, v8dp, v8dp)
        val textLayout = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textLayout.apply {
            topToBottom = horizonalGuide.id
            startToStart = this@CallActionItemView.id
            endToEnd = this@CallActionItemView.id
            bottomToBottom = this@CallActionItemView.id
        }

        super.addView(icon, iconLayout)
        super.addView(text, textLayout)

        this.setOnClickListener {
            // Goes through the setter, so a tap repaints and notifies. A disabled view gets no tap
            // here because it is neither clickable nor enabled.
            checked = !checked
        }
    }


    private fun updateIcon() {
        val res: Drawable? = if (disabled) {
            icon.background = null
            ThemeManager.getDrawable(iconRes, R.color.gray)
        } else {
            if (checked) {
                val circleDrawable = ColorCircleDrawable(ThemeManager.getColorForAttr(R.attr.callControlButtonSelectedBackground))
                icon.background = circleDrawable
                ThemeManager.getDrawableWithTintAttr(iconRes, R.attr.callControlButtonSelectedColor)
            } else {
                icon.background = null
                ThemeManager.getDrawableWithTintAttr(iconRes, R.attr.callControlButtonUnSelectedColor)
            }
        }
        icon.setImageDrawable(res)
    }

    fun setIconResource(@DrawableRes res: Int) {
        iconRes = res
        updateIcon()
    }

    fun setTextResource(@StringRes res: Int) {
        text.setText(res)
        text.setTextColor(
                if (disabled) ContextCompat.getColor(context, R.color.gray)
                else ThemeManager.getColorForAttr(R.attr.callControlButtonUnSelectedColor)
        )
    }
}
