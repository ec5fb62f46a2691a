package com.zenlabex.univerge3c.mclib.api.utils

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * Utility for determining whether enough time (based on the timeout param) has elapsed before letting
 * some further action happen
 *
 * @param KEY the type of the keys being rate limited
 * @param timeout the amount of time needed to elapse, in [timeUnit]
 * @param timeUnit [TimeUnit] of [timeout]
 */
class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    /**
     * Last time each key was let through
     */
    private val timestamps = ArrayMap<KEY, Long>()

    /**
     * The timeout in milliseconds
     */
    private val timeout = timeUnit.toMillis(timeout.toLong())

    /**
     * Gets the current time
     */
    private fun now(): Long {
        // Uptime is monotonic but pauses in deep sleep, so time asleep does not count toward the
        // timeout.
        return SystemClock.uptimeMillis()
    }

    /**
     * Lets the key through and records the time if it was never let through or the timeout has elapsed since
     */
    @Synchronized
    fun allowNextUpdate(key: KEY): Boolean {
        // Grab the last time it was called
        val lastFetched = timestamps[key]

        // Grab the current time
        val now = now()

        // Handle if there is no last time
        return if (lastFetched == null) {
            timestamps.put(key, now)
            true
        } else if (now - lastFetched > timeout) { // Handle if the timeout has elapsed
            timestamps.put(key, now)
            true
        } else { // Handle if not enough time has elapsed
            // Refused calls leave the timestamp unchanged, so the window runs from the last
            // allowed call.
            false
        }
    }

    /**
     * Resets the set time so it can call again before the timeout has elapsed from the set time.
     */
    @Synchronized
    fun reset(key: KEY) {
        // The next call for this key is let through immediately.
        timestamps.remove(key)
    }
}
