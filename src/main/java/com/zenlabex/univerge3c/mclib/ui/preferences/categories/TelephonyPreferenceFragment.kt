/*
 * A telephony settings screen whose preference setup adds nothing, so it shows no entries.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences.categories

import android.os.Bundle

class TelephonyPreferenceFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
