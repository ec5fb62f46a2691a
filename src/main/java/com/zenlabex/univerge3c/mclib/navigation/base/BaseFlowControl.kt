/*
 * Navigation contract for fragment flows with a primary area and a details stack, optionally shown
 * dual pane. refresh rebinds the flow to an activity and returns a BaseFlowControl, and
 * onBackPressed reports whether the press was handled.
 */
package com.zenlabex.univerge3c.mclib.navigation.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

interface BaseFlowControl {
    val isDualPaneLayout: Boolean

    fun restoreLast(): Boolean
    fun cleanDetailsStack(primaryTag: String)
    fun navigateToDetails(fragment: Fragment, cleanStack: Boolean)
    fun navigateToDetailsInPrimary(primaryTag: String, fragment: Fragment, cleanStack: Boolean)
    fun navigateToDetailsInPrimary(primaryTag: String, fragment: Fragment, cleanStack: Boolean, withAnimations: Boolean)

    fun recreate()

    fun refresh(activity: AppCompatActivity): BaseFlowControl

    fun onBackPressed(): Boolean
}
