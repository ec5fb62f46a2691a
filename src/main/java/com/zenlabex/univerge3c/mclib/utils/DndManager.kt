/*
 * Reports Do Not Disturb state and notification-policy access through a Context that
 * contextListener supplies lazily, so a caller must set it before either check runs. getDndIntent
 * opens the system screen where that access is granted.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.annotation.RequiresApi

import com.zenlabex.univerge3c.mclib.models.dnd.ZenModeStatus

object DndManager {

    /**
     * Invoked on every check, so the context is fetched fresh each time rather than held by this
     * object.
     */
    var contextListener: (() -> Context?)? = null

    @RequiresApi(Build.VERSION_CODES.M)
    fun getDndIntent(): Intent {
        return Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
    }

    fun hasDndPermission(): Boolean {
        val context: Context? = contextListener?.invoke()
        val nm = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return nm.isNotificationPolicyAccessGranted
    }

    fun isDndActive(): Boolean {
        var current = 0 // default is off
        try {
            val context: Context? = contextListener?.invoke()
            current = Settings.Global.getInt(context?.contentResolver, "zen_mode")
        } catch (ignored: Exception) {
        }

        // Active means the setting equals the PriorityOnly, TotalSilence or AlarmsOnly value. A
        // failed read leaves current at 0.
        return current != ZenModeStatus.OFF.value
                && (current == ZenModeStatus.PriorityOnly.value
                || current == ZenModeStatus.TotalSilence.value
                || current == ZenModeStatus.AlarmsOnly.value)
    }


}
