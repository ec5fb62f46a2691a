/*
 * Extends the base navigation contract with the main screens named by MainFlowManager.Primary:
 * read the current one, switch to one, clear one, or fetch its inner fragment.
 */
package com.zenlabex.univerge3c.mclib.navigation.main

import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl

interface MainFlowControl : BaseFlowControl {
    val currentPrimary: MainFlowManager.Primary

    fun navigateTo(primary: MainFlowManager.Primary): Boolean

    override fun onBackPressed(): Boolean
    fun clearPrimary(primary: MainFlowManager.Primary)
    fun getCurrentPrimary(primary: MainFlowManager.Primary): Fragment?
}
