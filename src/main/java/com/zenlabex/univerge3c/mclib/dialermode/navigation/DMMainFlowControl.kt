/*
 * Declares the dialer-mode navigation contract: move to or clear a primary screen by enum, read
 * the current one, and handle back.
 */
package com.zenlabex.univerge3c.mclib.dialermode.navigation

import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl

interface DMMainFlowControl : BaseFlowControl {

    val currentPrimary: DMMainFlowManager.DMPrimary

    fun navigateTo(primary: DMMainFlowManager.DMPrimary) : Boolean

    fun clearPrimary(primary: DMMainFlowManager.DMPrimary)

    override fun onBackPressed(): Boolean
}
