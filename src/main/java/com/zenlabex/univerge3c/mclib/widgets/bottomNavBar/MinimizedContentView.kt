/*
 * Takes over a touch gesture from its children once the finger drags downward past the touch slop.
 * Down records the start Y for the first pointer, move compares against it, and up or cancel
 * resets the state. After this view returns true, the rest of the gesture goes to its own
 * onTouchEvent.
 */
package com.zenlabex.univerge3c.mclib.widgets.bottomNavBar

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceBoolean

class MinimizedContentView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    private val deviceHeight: Int = Resources.getSystem().displayMetrics.heightPixels
    private var startY: Float = 0.toFloat()
    private var isDragging: Boolean = false
    private var activePointerId: Int = 0

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {

        if(event == null)
            return super.onInterceptTouchEvent(event)

        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                isDragging = false
                startY = getMotionEventY(event, activePointerId)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isDragging = false
                activePointerId = -1
            }

            MotionEvent.ACTION_MOVE -> {
                val y = getMotionEventY(event, activePointerId)
                val diff = y - startY
                // Only downward movement counts. For example, with a slop of 8 px, a start of 100
                // and a move to 109, diff is 9 and the gesture is intercepted once.
                if (diff > touchSlop && !isDragging) {
                    isDragging = true
                    startY += y
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    private fun getMotionEventY(ev: MotionEvent, activePointerId: Int): Float {
        val index = ev.findPointerIndex(activePointerId)
        // Returns -1 when the tracked pointer is not in this event.
        return if (index >= 0) ev.getY(index) else -1f
    }

    /**
     * Worked out on each read. It is 1.5 times larger in landscape, e.g. 8 px becomes 12 px.
     */
    private val touchSlop: Float
        get() {
            val configuration = ViewConfiguration.get(context)

            val touchSlop = configuration.scaledTouchSlop.toFloat()
            return if (context.getResourceBoolean(R.bool.is_landscape))
                touchSlop * 1.5f else touchSlop
        }
}
