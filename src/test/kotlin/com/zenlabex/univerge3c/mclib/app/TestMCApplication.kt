package com.zenlabex.univerge3c.mclib.app

import com.google.firebase.FirebaseApp

/**
 * The program's application as Robolectric starts it. On a device the manifest's FirebaseInitProvider
 * runs before Application.onCreate; Robolectric starts no providers, so this does that step first.
 */
class TestMCApplication : MCApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
