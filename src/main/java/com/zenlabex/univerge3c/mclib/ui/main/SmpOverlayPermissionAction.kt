package com.zenlabex.univerge3c.mclib.ui.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * For requesting permission that allows the requester to draw over other applications
 */
class SmpOverlayPermissionAction(private val activity: MainFrameActivity): () -> Unit {

    override fun invoke() {
        // The package URI opens this app's own overlay entry, and the result returns under request
        // code 436.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        activity.startActivityForResult(intent, 436)
    }

}
