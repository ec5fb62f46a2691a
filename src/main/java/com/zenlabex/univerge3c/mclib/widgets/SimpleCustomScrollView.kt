package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom of its content.
 */
class SimpleCustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var onBottomReached: (() -> Unit)? = null

    fun setOnBottomReachedListener(listener: (() -> Unit)?) {
        onBottomReached = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val content = getChildAt(childCount - 1) ?: return
        if (content.bottom - (height + scrollY) <= 0) {
            onBottomReached?.invoke()
        }
    }
}
