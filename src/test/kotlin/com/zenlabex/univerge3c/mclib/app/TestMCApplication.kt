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
 * the CA store exists, the app's managed restrictions are an empty bundle (Robolectric gives null), and
 * the runtime's default uncaught-exception handler is set (a device's ends the process; here it throws on).
 */
class TestMCApplication : MCApplication() {
    override fun onCreate() {
        AndroidCaStore.register()
        shadowOf(getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager).setApplicationRestrictions(Bundle())
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    companion object {
        init {
            Thread.getDefaultUncaughtExceptionHandler() ?: Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
