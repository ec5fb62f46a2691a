/*
 * Tracks whether the app is in the foreground by watching every activity's resume and pause, and
 * tells registered listeners when that state flips. A pause queues a delayed check, and a resume
 * before it runs cancels it, so moving between activities does not count as going to the
 * background. The flags foreground and paused and the single pending check are shared by both
 * callbacks. initialize needs MCApplication.application to be set already, because every step
 * reads the application through inject.
 */
package com.zenlabex.univerge3c.mclib.app

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.base.SharedPreference
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.utils.DndManager
import com.zenlabex.univerge3c.mclib.utils.ImageFetcher
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelResourceProvider

/**
 * Registers the application life cycle listener to detect when
 * application enters into the background.
 *
 * To detect when app enters back to the background:
 *      Activity.onPause() -> Delay 500 ms -> If onResume() does NOT occur in the time app has moved to the background
 */
object ApplicationProvider : Application.ActivityLifecycleCallbacks {

    val settings = ApplicationSettings.Companion

    /**
     * State listener call backs.
     */
    abstract class StateListener {
        /**
         * Abstract method to detect background state change.
         */
        abstract fun onChangeToBackground()

        /**
         * Abstract method to detect foreground state change.
         */
        abstract fun onChangeToForeground()
    }

    val isScreenLocked: Boolean
        get() {
            // The keyguard state is read on each access and never cached.
            val keyguardManager =
                MCApplication.application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return keyguardManager.isKeyguardLocked
        }

    fun addStateListener(key: String, listener: StateListener) {
        // Reusing a key replaces the earlier listener, so each key holds at most one.
        listeners[key] = listener
    }

    // Delay in detecting background in milliseconds
    private const val CHECK_DELAY: Long = 500

    private var foreground: Boolean = false
    /**
     * Starts true and foreground starts false, so the first resume counts as a change to
     * foreground and notifies listeners.
     */
    private var paused: Boolean = true
    private var handler: Handler = Handler()
    private var check: Runnable? = null
    private val listeners = HashMap<String, StateListener>()

    val isBackground: Boolean
        get() {
            return !foreground
        }


    fun initialize() {
        // Each step below gets the application through inject, which returns the companion's
        // lateinit field.
        inject().registerActivityLifecycleCallbacks(this)
        ApplicationSettings.create(inject())
        ThemeManager.initialize(inject())
        // These lambdas call inject on each use instead of keeping a context.
        LocaleManager.contextListener = { inject() }
        DndManager.contextListener = { inject() }
        DataManager.createPreferences(SharedPreference.create(inject()))
        ViewModelResourceProvider.create(inject())
        ImageFetcher.create(inject())
    }

    fun inject(): MCApplication {
        return MCApplication.application
    }

    val isForeground: Boolean
        get() {
            return foreground
        }

    //region ActivityLifecycleCallbacks overrides
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        // This is read before foreground is set, so only a switch from background notifies. A
        // resume within 500 ms of a pause finds foreground still true and sends no callback.
        val wasBackground = !foreground
        foreground = true

        // Cancelling the queued check here stops a quick pause and resume from reporting the
        // background.
        if (check != null) handler.removeCallbacks(check!!)

        if (wasBackground) {
            for (l in listeners.values)
                l.onChangeToForeground()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        // Only the latest pause keeps a check queued.
        if (check != null) handler.removeCallbacks(check!!)
        check = Runnable {
            // A resume after the pause clears paused. Once foreground is false, the background
            // change has already been reported.
            if (foreground && paused) {
                foreground = false
                for (l in listeners.values) {
                    l.onChangeToBackground()
                }
            }
        }

        // A pause with no resume in the next 500 ms calls onChangeToBackground once on each
        // listener.
        handler.postDelayed(check!!, CHECK_DELAY)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
    //endregion

    fun removeStateListener(key: String) {
        listeners.remove(key)
    }

}
