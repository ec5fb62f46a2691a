/*
 * A Firebase messaging service that, for each incoming push, briefly holds a partial wake lock and
 * then passes the message to NotificationService. New tokens go to NotificationService as well.
 * One wake lock is created on first use and reused. Each acquire carries a timeout, so the lock
 * lets go by itself.
 */
package com.zenlabex.univerge3c.mclib.services

import android.content.Context
import android.os.PowerManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import java.util.Objects

class MCFirebaseMessagingService : FirebaseMessagingService() {
    private var pushWakeLock: PowerManager.WakeLock? = null
    /**
     * Wake lock timeout in milliseconds.
     */
    private val PUSH_WAKE_LOCK_TIME: Long = 5000

    private fun wakeLock() {
        try {
            // Created only once and reused on later pushes.
            if (pushWakeLock == null) {
                pushWakeLock = (Objects.requireNonNull(applicationContext
                        .getSystemService(Context.POWER_SERVICE)) as PowerManager)
                                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MC:com.zenlabex.univerge3c.mclib.services.MCFirebaseService.push")
            }
            LogManager.d("[PUSH] wakeLock() [" + PUSH_WAKE_LOCK_TIME + "]msec")
            if (pushWakeLock != null) {
                // The timed acquire releases after PUSH_WAKE_LOCK_TIME, and this class never calls
                // release itself.
                pushWakeLock!!.acquire(PUSH_WAKE_LOCK_TIME)
            }
        } catch (ex: Exception) {
            // Errors are logged only, so a push is still handed on when the lock fails.
            LogManager.e(ex.localizedMessage)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogManager.d("Push notification received")
        try {
            wakeLock()
        } catch (e: Exception) {
            // a failed wake lock must not stop the message from being handled
        }
        NotificationService.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        NotificationService.onNewToken(token)
    }


}
