/*
 * A ConstraintLayout that, after setEnabled(false), intercepts every touch event so its children
 * get none; setEnabled(true) restores ConstraintLayout's usual interception.
 */
package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class UntouchableConstraintLayout : ConstraintLayout {
    private var touchEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends the gesture to this layout instead of any child.
        return if (touchEnabled) super.onInterceptTouchEvent(ev) else true
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // This flag only changes here, so touch blocking follows the enabled state.
        touchEnabled = isEnabled
    }

}
