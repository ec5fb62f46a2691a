package com.zenlabex.univerge3c.mclib.widgets

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A gesture listener whose scroll and fling events may be null: the first event of a gesture can
 * be missing when the detector did not see its down event.
 */
interface SafeOnGestureListener : GestureDetector.OnGestureListener {
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean
}
