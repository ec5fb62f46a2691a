/*
 * A Badge is a Drawable added to the bound view's overlay, and a layout listener keeps its bounds
 * equal to the view's size. draw puts a red circle holding the count in the view's top end corner,
 * moved inward by the offsets. Every setter returns the badge so calls can be chained, and each
 * one asks for a redraw.
 */
package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

/**
 * Count badges (unread messages, pending contacts) drawn over the top end corner of a view:
 * BadgeManager.with(context).setBadgeNumber(0).setGravityOffset(x, y, true).bindTarget(view),
 * then setBadgeNumber(n). A count of 0 or less hides the badge.
 */
object BadgeManager {

    /**
     * Each call makes a new Badge and keeps no reference to it, so the caller must hold the
     * returned badge to change its count later.
     */
    fun with(context: Context): Badge = Badge(context)

    class Badge(private val context: Context) : Drawable() {
        private var number = 0
        private var offsetX = 0f
        private var offsetY = 0f
        private var target: View? = null

        private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = dp(10f)
        }

        // Whenever the view is laid out again, the bounds are reset to its new size, so the corner
        // the badge is drawn in follows the view when it resizes.
        private val layoutListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            setBounds(0, 0, v.width, v.height)
        }

        private fun dp(value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

        // Before bindTarget, target is null and only the drawable is invalidated; once bound, the
        // view is invalidated too so the new count is shown.
        fun setBadgeNumber(number: Int): Badge {
            this.number = number
            invalidateSelf()
            target?.invalidate()
            return this
        }

        fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge {
            this.offsetX = if (isDpValue) dp(offsetX) else offsetX
            this.offsetY = if (isDpValue) dp(offsetY) else offsetY
            invalidateSelf()
            return this
        }

        // Any earlier view is unbound first, so one badge is never in two overlays or heard by two
        // listeners. Bounds are set at once because the view may already be laid out, and no
        // layout change may follow.
        fun bindTarget(targetView: View): Badge {
            target?.let {
                it.overlay.remove(this)
                it.removeOnLayoutChangeListener(layoutListener)
            }
            target = targetView
            setBounds(0, 0, targetView.width, targetView.height)
            targetView.overlay.add(this)
            targetView.addOnLayoutChangeListener(layoutListener)
            return this
        }

        override fun draw(canvas: Canvas) {
            if (number <= 0) return
            val text = number.toString()
            // The radius is at least 8 dp and grows with the text: a count 24 px wide at density 1
            // gives max(8, 12 + 3) = 15.
            val radius = maxOf(dp(8f), textPaint.measureText(text) / 2 + dp(3f))
            val rtl = target?.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // In right-to-left layouts the end corner is on the left, so the offset pushes the
            // circle right from the left edge instead of left from the right edge.
            val cx = if (rtl) bounds.left + radius + offsetX else bounds.right - radius - offsetX
            val cy = bounds.top + radius + offsetY
            canvas.drawCircle(cx, cy, radius, circlePaint)
            // ascent is negative, so with ascent -9 and descent 3 the baseline sits at cy + 3,
            // which centres the digits vertically in the circle.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }

        override fun setAlpha(alpha: Int) {
            circlePaint.alpha = alpha
            textPaint.alpha = alpha
        }

        // Only the circle is filtered; the text stays white.
        override fun setColorFilter(colorFilter: ColorFilter?) {
            circlePaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
