/*
 * A RecyclerView that feeds its own touch events to a GestureDetector, with itself as the
 * listener, before falling back to normal RecyclerView handling. Every scroll the detector reports
 * calls onScrollDownDetected, whatever its direction. An upward fling, judged by the angle from
 * the first to the last touch point, is consumed when allowScrollDetection returns true. Both
 * callbacks are null until setListeners runs, so gestures before that trigger nothing.
 */
package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.atan2

class OnSwipeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr),
    SafeOnGestureListener {

    enum class Direction {
        Left,
        Right,
        Top,
        Bottom,
        None
    }

    private val detector: GestureDetector = GestureDetector(context, this)

    private fun getSlope(x1: Double, x2: Double, y1: Double, y2: Double): Direction {
        // y is flipped (y1 - y2) because screen y grows downward, so a finger moving up gives a
        // positive angle; e.g. (0,100) to (0,0) gives atan2(100,0) = 90°, so Top. Exactly -45° and
        // 180° match no branch and give None.
        val angle = Math.toDegrees(atan2(y1 - y2, x2 - x1))
        return when {
            (angle > 45 && angle <= 135) -> // top
                Direction.Top

            (angle >= 135 && angle < 180 || angle < -135 && angle > -180) -> // left
                Direction.Left

            (angle < -45 && angle >= -135) -> // down
                Direction.Bottom

            (angle > -45 && angle <= 45) -> // right
                Direction.Right

            else ->
                Direction.None
        }
    }

    /**
     * Returning true makes the detector report ACTION_DOWN as handled, so onTouchEvent returns
     * before super.onTouchEvent for that event.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns false so move events still reach RecyclerView scrolling.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        onScrollDownDetected?.invoke()
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (e1 != null && e2 != null) {
            val result = getSlope(e1.x.toDouble(), e2.x.toDouble(), e1.y.toDouble(), e2.y.toDouble())

            when (result) {
                Direction.Top -> {
                    // A null callback or false lets the fling fall through to super.onTouchEvent.
                    if (allowScrollDetection?.invoke() == true) {
                        return true
                    }
                }

                else -> {
                }
            }
        }
        return false
    }


    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e != null && detector.onTouchEvent(e)) {
            return true
        }
        return super.onTouchEvent(e)
    }

    private var allowScrollDetection: (() -> Boolean)? = null
    private var onScrollDownDetected: (() -> Unit)? = null

    fun setListeners(
        allowScrollDetection: () -> Boolean,
        onScrollDownDetected: () -> Unit
    ) {
        this.allowScrollDetection = allowScrollDetection
        this.onScrollDownDetected = onScrollDownDetected
    }
}
