/*
 * Creates every activity that the package info lists under Robolectric and collects one message
 * for each activity that throws, so a single run reports every failure instead of stopping at the
 * first. CallActivity and DMCallActivity are started through their own start helpers, and the
 * intents they send are captured and reused. Every other activity gets a bare intent naming its
 * class, and the login banner also gets a host extra.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.zenlabex.univerge3c.mclib.ui.call.CallActivity
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginBannerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each activity of the manifest is created (setup()), with the extras its callers give, and finds its resources. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesCreateTest {
    @Test
    fun everyActivityOfTheManifestIsCreated() {
        val app = RuntimeEnvironment.getApplication()
        CallActivity.start(app, 1)
        DMCallActivity.start(app, 1)
        // The two queued start intents are drained in turn and keyed by class name, so the lookup
        // below can match them against the names in the package info.
        val started = listOf(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity).associateBy { it.component!!.className }
        val failures = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.mapNotNull { info ->
            val intent = started[info.name] ?: Intent().setClassName(app, info.name)
            // The login banner is given a host value because it is created with the extras its
            // callers give.
            if (info.name == LoginBannerActivity::class.java.name) intent.putExtra(LoginBannerActivity.LOGIN_BANNER_HOST, "localhost:1")
            try {
                // setup(), less what the platform skips for an activity that finishes in onCreate
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).create()
                if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
                null
            } catch (e: Throwable) {
                // The stack trace is printed before the message is kept, so the cause stays
                // visible even though the test carries on with the next activity.
                e.printStackTrace()
                "${info.name}: $e"
            }
        }
        // Comparing the joined failures with an empty string makes a failing assertion show each
        // broken activity with its exception, one per line.
        assertEquals("", failures.joinToString("\n"))
    }
}
