package com.zenlabex.univerge3c.mclib.ui.main

import android.content.Intent
import android.provider.Settings

/**
 * For requesting permission related to exact alarm. Used for start activity for result
 */
class SmpExactAlarmPermissionAction(private val activity: MainFrameActivity): () -> Unit {

    override fun invoke() {
        // The result returns under request code 438, apart from the other settings requests.
        activity.startActivityForResult(
            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM),
            438
        )
    }

}
