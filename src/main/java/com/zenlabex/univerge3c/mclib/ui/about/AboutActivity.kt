/*
 * Shows the app's about screen, with three parts: the installed version label, a build-info dialog
 * on long press, and a password-gated button that opens the log screen. onCreate inflates the view
 * binding, configures the toolbar's up indicator and wires both listeners. onOptionsItemSelected
 * closes the screen when the up arrow is tapped. onPause schedules a check one second later that
 * saves the current log as the previous log if the app is then in the background.
 */
package com.zenlabex.univerge3c.mclib.ui.about

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.databinding.ActivityAboutBinding
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.ui.log.LogActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

class AboutActivity : ToolbarActivity() {
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.ABOUT_VIEW_TITLE)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            // In right-to-left layouts the up arrow points forward, so it still points toward the
            // leading edge.
            val id = if (resources.getBoolean(R.bool.is_right_to_left)) {
                R.drawable.baseline_arrow_forward_white_24
            } else {
                R.drawable.ic_arrow_back
            }
            // The icon is tinted with the theme's toolbar text color so it matches the toolbar's
            // text.
            val image = ThemeManager.getDrawableWithTintAttr(
                id,
                R.attr.toolbarTextColor
            )

            setHomeAsUpIndicator(image)
        }
        binding.aboutVersion.apply {
            // Only versionName is used here; it fills the placeholder in the version label's
            // format string.
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            text = String.format(getString(R.string.MOBILECLIENT_VERSION_LABEL), info.versionName)
            // Returning true consumes the long press, so no click is also delivered.
            setOnLongClickListener {
                AlertDialog.Builder(this@AboutActivity).apply {
                    setView(R.layout.alert_build_info)
                }.show()
                true
            }
        }
        binding.aboutShowlogbutton.setOnClickListener {
            // The callback receives the typed text. Only an exact match with LOG_PASSWORD opens
            // LogActivity; any other input, including empty, shows the password-failed error
            // instead.
            AlertManager.with(this).passwordRequest(
                R.string.LOG_PASSWORD_TITLE
            ) { input ->
                if (input == LOG_PASSWORD) {
                    startActivity(Intent(this, LogActivity::class.java))
                } else {
                    AlertManager.with(this).showError(
                        R.string.ALERT_ERROR_TITLE,
                        R.string.PASSWORD_FAILED_MESSAGE
                    )
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // finish() closes this screen, but the item still goes to super below.
            android.R.id.home -> finish()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Compared with the text entered in the password prompt before the log screen is opened.
         */
        private const val LOG_PASSWORD = "6633222"
    }

    override fun onPause() {
        super.onPause()
        // The check runs on the main thread one second after the pause. It reads
        // ApplicationProvider.isBackground as it is at that moment, and the log is written only if
        // the flag is set then.
        Handler(Looper.getMainLooper()).postDelayed({
            if (ApplicationProvider.isBackground) {
                LogManager.getInstance().writeCurrentLogToPreviousLogFile()
            }
        }, 1000)
    }
}
