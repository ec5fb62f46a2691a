package com.zenlabex.univerge3c.mclib.utils.extensions

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Inflates [layout] with this group as its parent, without attaching it (a list row).
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * Inflates [layout] and adds it to this group; returns the inflated view.
 */
fun ViewGroup.inflateInRoot(@LayoutRes layout: Int): View =
    inflate(layout).also { addView(it) }

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * [value] dp in pixels for [view]'s display.
 */
fun toDp(view: View, value: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.resources.displayMetrics).toInt()

/**
 * Changes this layout's constraints: [constraintSet] takes the current ones, [updates] changes
 * them, and they are applied back to the layout.
 */
fun ConstraintLayout.updateParams(constraintSet: ConstraintSet = ConstraintSet(), updates: ConstraintSet.() -> Unit) {
    constraintSet.clone(this)
    constraintSet.updates()
    constraintSet.applyTo(this)
}
