/*
 * Plain FrameLayout with constructors for both code and XML inflation; it adds no behaviour of its
 * own.
 */
package com.zenlabex.univerge3c.mclib.widgets.bottomNavBar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MainContentView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
