/*
 * Runs the app's long-lived foreground service and keeps its one ongoing status notification
 * current. Activities start and stop it through the companion helpers, which send an intent whose
 * action onStartCommand checks. On start, the service attaches itself to NotificationService and
 * posts an initial status. In dialer mode it builds that notification itself; otherwise
 * NotificationService handles it. Each later status change goes through updateStatus, which
 * rebuilds the notification and re-posts it under the same foreground id, so the new one replaces
 * the old.
 */
package com.zenlabex.univerge3c.mclib.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.data.utils.SoftPhoneHelper
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.preferences.BasePreferenceManager
import com.zenlabex.univerge3c.mclib.ui.SplashActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

class MCService : Service() {

    /**
     * Resolves a string resource through the application context. The updateStatus lambda uses it
     * to turn MCStatus values into notification text.
     */
    val getString: (Int) -> String = { resId -> applicationContext.getString(resId) }

    /**
     * Maps a status to an icon, title/ticker text, body text and a target activity. It then wraps
     * the intent in a PendingIntent and posts the result with startForeground. The ticker starts
     * as extraInf, so any status that doesn't set tickerText shows the caller's message as the
     * title.
     */
    private val updateStatus: (status: MCStatus, extraInf: String) -> Unit = { state, extraInf ->
        var tickerText = extraInf
        var contentText = ""
        var icon = R.drawable.ic_notification_not_connected
        val notificationIntent = when (state) {
            // Only the fully connected states open MainFrameActivity when tapped. Every other
            // state sends the user back through SplashActivity.
            MCStatus.CONNECTED, MCStatus.RESENDING -> Intent(this, MainFrameActivity::class.java).apply {
                icon = R.drawable.ic_notification_connected
                tickerText = getString.invoke(R.string.STATUSBAR_SIGNEDIN_TICKER)
                contentText = getString.invoke(R.string.STATUSBAR_SIGNEDIN_MESSAGE)
            }
            MCStatus.CONNECTING -> Intent(this, SplashActivity::class.java).apply {
                tickerText = getString.invoke(R.string.STATUSBAR_CONNECTING_TICKER)
                contentText = getString.invoke(R.string.STATUSBAR_CONNECTING_MESSAGE)
            }
            MCStatus.RECONNECTING -> Intent(this, SplashActivity::class.java).apply {
                tickerText = getString.invoke(R.string.STATUSBAR_RECONNECTING_TICKER)
                contentText = getString.invoke(R.string.STATUSBAR_RECONNECTING_MESSAGE)
            }
            MCStatus.DISCONNECTED -> Intent(this, SplashActivity::class.java).apply {
                tickerText = getString.invoke(R.string.STATUSBAR_DISCONNECTED_TICKER)
                contentText = getString.invoke(R.string.STATUSBAR_DISCONNECTED_MESSAGE)
            }
            MCStatus.NOT_REGISTERED -> Intent(this, SplashActivity::class.java).apply {
                icon = R.drawable.ic_notification_connected
                contentText = getString.invoke(R.string.SMPSTATUS_NOT_REGISTERED)
                if (!preferences.isDialerModeEnabled) {
                    tickerText = getString.invoke(R.string.STATUSBAR_SIGNEDIN_TICKER)
                    contentText = extraInf + ": " + contentText
                }
            }
            MCStatus.REGISTERING -> Intent(this, SplashActivity::class.java).apply {
                icon = R.drawable.ic_notification_connected
                contentText = getString.invoke(R.string.SMPSTATUS_REGISTERING)
                if (!preferences.isDialerModeEnabled) {
                    tickerText = getString.invoke(R.string.STATUSBAR_SIGNEDIN_TICKER)
                    contentText = extraInf + ": " + contentText
                }
            }
            MCStatus.CONNECTED_OVER_WIFI -> Intent(this, SplashActivity::class.java).apply {
                icon = R.drawable.ic_notification_connected
                contentText = getString.invoke(R.string.SMPSTATUS_REGISTERED_OVER_WIFI)
                if (!preferences.isDialerModeEnabled) {
                    tickerText = getString.invoke(R.string.STATUSBAR_SIGNEDIN_TICKER)
                    contentText = extraInf + ": " + contentText
                }
            }
            MCStatus.CONNECTED_OVER_CELLULAR -> Intent(this, SplashActivity::class.java).apply {
                icon = R.drawable.ic_notification_connected
                contentText = getString.invoke(R.string.SMPSTATUS_REGISTERED_OVER_CELLULAR)
                if (!preferences.isDialerModeEnabled) {
                    tickerText = getString.invoke(R.string.STATUSBAR_SIGNEDIN_TICKER)
                    contentText = extraInf + ": " + contentText
                }
            }
            else -> Intent(this, SplashActivity::class.java).apply {
                // Any status not listed gives a notification with an empty title and body. It
                // still uses the not-connected icon and opens SplashActivity.
                tickerText = ""
                contentText = ""
            }
        }

        notificationIntent.action = Constants.ACTION.MAIN_ACTION
        notificationIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT

        val pendingIntent = android.app.PendingIntent.getActivity(this, 0,
                notificationIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = Notification.Builder(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification has to name a channel. A channel with this id needs to be
            // registered with the system for the status notification to appear there.
            builder.setChannelId("3CMC.status")
        }

        val notification = builder.setContentTitle(tickerText)
                .setTicker(tickerText)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build()

        startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, notification)
    }

    /**
     * Read on every access instead of being cached, so each status update sees the current
     * dialer-mode setting.
     */
    private val preferences: BasePreferenceManager
        get() = ApplicationProvider.settings.preferencesManager

    /**
     * Only runs for a STARTFOREGROUND_ACTION intent.
     */
    private fun start() {
        NotificationService.attach(this)

        // In dialer mode the service posts its own NOT_REGISTERED notification with no extra text.
        // Otherwise it hands the CONNECTED status to NotificationService.
        if (preferences.isDialerModeEnabled) {
            updateStatus(MCStatus.NOT_REGISTERED, "")
        } else {
            LogManager.d("update status notification - service start")
            NotificationService.updateStatusNotification(MCStatus.CONNECTED)
        }

        // Receives a lambda that supplies the context, not the context itself.
        SoftPhoneHelper.checkSoftPhoneForever { applicationContext }
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // Runs once per service instance, before any onStartCommand, so network tracking is set up
        // before start() posts a status.
        NetworkConnection.init(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopService from the companion stop() ends up here, since stopService does not deliver
        // its intent to onStartCommand.
        NotificationService.clearNotifications()
    }

    /**
     * With START_STICKY the system may recreate the service after killing it and pass a null
     * intent. In that case neither branch runs and no status is posted.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (intent.action == Constants.ACTION.STARTFOREGROUND_ACTION) {
                start()
            } else if (intent.action == Constants.ACTION.STOPFOREGROUND_ACTION) {
                // Passing true also removes the ongoing notification before the service stops
                // itself.
                stopForeground(true)
                stopSelf()
            }
        }
        return START_STICKY
    }

    companion object {
        /**
         * Uses the application context for the intent. The action tells onStartCommand to enter
         * the foreground path.
         */
        fun start(activity: AppCompatActivity) {
            val serviceIntent = Intent(activity.applicationContext, MCService::class.java)
            serviceIntent.action = Constants.ACTION.STARTFOREGROUND_ACTION
            activity.startService(serviceIntent)
        }

        fun stop(activity: AppCompatActivity) {
            val serviceIntent = Intent(activity, MCService::class.java)
            serviceIntent.action = Constants.ACTION.STOPFOREGROUND_ACTION
            // After this the service is destroyed, which clears notifications in onDestroy.
            // Network tracking is then unregistered here, in the caller's context.
            activity.stopService(serviceIntent)
            NetworkConnection.unregister()
        }
    }

    /**
     * Public entry for status changes. message defaults to empty, which matters for states whose
     * title falls back to the extra text.
     */
    fun updateStatus(status: MCStatus, message: String = "") {
        updateStatus.invoke(status, message)
    }
}
