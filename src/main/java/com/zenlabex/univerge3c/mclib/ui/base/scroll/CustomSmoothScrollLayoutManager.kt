/*
 * Smooth-scrolls a RecyclerView with a time scaled to an estimated pixel distance. The distance is
 * the first visible child's height times the number of positions to travel. A LinearSmoothScroller
 * splits the work into chunks and gives each chunk its share of the total time. Estimates under
 * 2000 px get a time proportional to distance; longer ones use the fixed duration.
 */
package com.zenlabex.univerge3c.mclib.ui.base.scroll

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CustomSmoothScrollLayoutManager(
    private val context: Context,
    @RecyclerView.Orientation layoutDirection: Int,
    reverseLayout: Boolean = false,
    val duration: Float
) : LinearLayoutManager(context, layoutDirection, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // Requires at least one attached child; every later estimate is based on this view.
        val currentTopItem: View = recyclerView.getChildAt(0)
        val heightOfLineItem: Int = currentTopItem.height
        val currentFirstItemPosition = recyclerView.getChildAdapterPosition(currentTopItem)
        // Assumes every row is as tall as the first visible one: first visible position 3, target
        // 10 and height 100 give 700 px. When the target is the first visible item, its y offset
        // is used instead, so a partly scrolled top row still has a distance.
        val distanceToScroll = abs((currentFirstItemPosition - position) * heightOfLineItem)
            .let { if (it == 0) abs(currentTopItem.y).toInt() else it }
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(context) {
                private val durationLocal: Float
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // 50 ms divided by the screen density gives a per-pixel value; at 400 dpi this
                    // is 0.125.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                }

                override fun calculateTimeForScrolling(dx: Int): Int {
                    // A chunk of 350 px out of 700 gets half of durationLocal, so the chunk times
                    // add up to the whole duration.
                    val proportion = dx.toFloat() / distanceToScroll
                    return (durationLocal * proportion).toInt()
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Takes its direction from the layout manager so the scroller knows which way
                    // the target lies.
                    return this@CustomSmoothScrollLayoutManager.computeScrollVectorForPosition(
                        targetPosition
                    )
                }

                init {
                    val millisecondsPerInch =
                        calculateSpeedPerPixel(context.resources.displayMetrics)
                    // Under the 2000 px threshold, the 700 px example at 400 dpi gives 0.125 × 700
                    // = 87.5 ms. Otherwise the constructor's duration is used.
                    durationLocal =
                        if (distanceToScroll < TARGET_SEEK_SCROLL_DISTANCE_PX) millisecondsPerInch * Math.abs(
                            distanceToScroll
                        ) else duration
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    companion object {
        private const val TARGET_SEEK_SCROLL_DISTANCE_PX = 2000

        private const val MILLISECONDS_PER_INCH = 50f
    }
}
