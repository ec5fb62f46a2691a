package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The page indicator view of the contacts layout's pager.
 */
class SimplePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
