/*
 * On any broadcast it receives, it launches SplashActivity in a new task when auto-start or push
 * notifications are enabled in preferences. It marks the launch with AUTO_START_KEY so the splash
 * screen can pass it on to login.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

class AutoStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogManager.d("AutoStartReceiver::onReceive [Start]")
        if (ApplicationSettings.preferencesManager.isAutoStart || ApplicationSettings.preferencesManager.pushNotificationsEnabled) {
            LogManager.d("AutoStartReceiver::onReceive [do AutoStart] context is null:${context == null}")
            val startIntent = Intent(context, SplashActivity::class.java)
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK is needed because a receiver's context is not an activity.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startIntent.putExtra(SplashActivity.AUTO_START_KEY,true)
            // With a null context the intent is built but nothing is started.
            context?.startActivity(startIntent)
        }
        LogManager.d("AutoStartReceiver::onReceive [end]")
    }
}
