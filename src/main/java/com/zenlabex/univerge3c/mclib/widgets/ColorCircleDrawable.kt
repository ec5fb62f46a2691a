/*
 * A Drawable that fills the largest circle fitting inside its bounds with one color, and redraws
 * itself when its alpha or color filter changes.
 */
package com.zenlabex.univerge3c.mclib.widgets

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * A filled circle of one color, centred in the bounds (the round background of the call buttons).
 */
class ColorCircleDrawable(@ColorInt color: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The radius is half the shorter side, so bounds of 120 x 80 at the origin give radius 40
        // centred at (60, 40). Exact centres keep odd sizes from being shifted by half a pixel.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
