package com.zenlabex.univerge3c.mclib.app

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.zenlabex.stubs.server.AndroidCaStore
import org.robolectric.Shadows.shadowOf

/**
 * The program's application as Robolectric (the host) starts it, with what a device has before
 * Application.onCreate: the manifest's FirebaseInitProvider has run (Robolectric starts no providers),
 * the CA store exists, the app's managed restrictions are an empty bundle (Robolectric gives null), the
 * app runs in its default process, named after the package (Robolectric leaves the name null), and
 * the runtime has a default uncaught-exception handler (here it rethrows, so the test fails with the cause).
 */
class TestMCApplication : MCApplication() {
    companion object {
        init {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }

    override fun onCreate() {
        AndroidCaStore.register()
        applicationInfo.processName = packageName
        shadowOf(getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager).setApplicationRestrictions(Bundle())
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
