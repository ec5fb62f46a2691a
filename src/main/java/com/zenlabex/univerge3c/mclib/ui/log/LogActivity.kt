/*
 * Shows one of three logs (trace, crash or LogCat) in a scrolling text view, chosen by a radio
 * group whose selected child gets a highlight background. Every selection change, the first
 * creation and any return from LogConfigActivity run loadLogData, which asks the LogManager
 * singleton for the chosen text. The email button flushes current, Orca and LogCat logs to files,
 * gathers the non-null log file URIs and offers them through a send-multiple chooser. That button
 * is hidden when no installed app answers such an intent.
 */
package com.zenlabex.univerge3c.mclib.ui.log

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Toast
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.databinding.ActivityLogViewBinding
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

internal class LogActivity : ToolbarActivity() {

    internal var LOGCONFIG_REQUEST_CODE = 0
    private lateinit var binding: ActivityLogViewBinding
    /**
     * Child index of the highlighted radio button. Starting at 1 means the first selection change
     * clears the background of the child at index 1.
     */
    private var checkedButton = 1
    private var logData: String? = null

    private fun canEmailIntentBeHandled(): Boolean {
        val pm = this.packageManager
        if (pm != null && pm.queryIntentActivities(getFilesSendIntent(), 0).size > 0) {
            return true
        }
        return false
    }

    /**
     * Calls prepareCrashLog before reading crashLog, so the text is prepared again each time the
     * crash option is loaded.
     */
    private fun getCrashLogData(): String {
        LogManager.getInstance().prepareCrashLog()
        return LogManager.getInstance().crashLog
    }

    private fun getFilesSendIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "text/plain"
        return intent
    }

    private fun getLogCatData(): String {
        return LogManager.getInstance().logCatData
    }

    private fun getTraceLogData(): String {
        return LogManager.getInstance().loadTraceString()
    }

    /**
     * Maps the checked button id to a log source; any id other than trace or crash falls back to
     * LogCat. An empty result becomes a placeholder message. The view scrolls to the top before
     * the new text is set.
     */
    private fun loadLogData() {
        logData = ""
        val radioButton =
            findViewById<RadioButton>(binding.logRadiogroup.checkedRadioButtonId)
        if (radioButton.id == R.id.tracelog_radiobutton) {
            logData = getTraceLogData()
            if (logData == "") {
                logData = "There is no Trace Log"
            }
        } else if (radioButton.id == R.id.crashlog_radiobutton) {
            logData = getCrashLogData()
            if (logData == "") {
                logData = "There is no Crash Log"
            }
        } else {
            logData = getLogCatData()
            if (logData == "") {
                logData = "There is no LogCat"
            }
        }
        binding.logContentScrollView.fullScroll(ScrollView.FOCUS_UP)
        binding.logContentView.text = logData
    }

    /**
     * Reloads for every result, without checking the request or result code, so settings changed
     * in LogConfigActivity show at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadLogData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.LOG_VIEW_TITLE)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(
                ThemeManager.getDrawableWithTintAttr(
                    if (resources.getBoolean(R.bool.is_right_to_left)) R.drawable.baseline_arrow_forward_white_24 else R.drawable.ic_arrow_back,
                    com.zenlabex.univerge3c.mclib.R.attr.toolbarTextColor
                )
            )
        }

        // Clears the old highlight, recomputes the index from the checked id, reloads, then
        // highlights the new child. For example, moving from child 0 to child 2 clears child 0 and
        // sets checkedButton to 2.
        binding.logRadiogroup.setOnCheckedChangeListener { _, _ ->
            binding.logRadiogroup.getChildAt(checkedButton)?.background = null
            checkedButton = binding.logRadiogroup.indexOfChild(
                binding.logRadiogroup.findViewById(
                    binding.logRadiogroup.checkedRadioButtonId
                )
            )
            loadLogData()
            binding.logRadiogroup.getChildAt(checkedButton)
                ?.setBackgroundResource(R.drawable.radiocenter)
        }

        // Show the LogCat button if access to LogCat is enabled.
        val pref = ApplicationProvider.settings.preferencesManager
        // Checking the trace button here fires the listener above. The child at index 2 is only
        // made visible when LogCat access is enabled.
        if (pref.enableToAccessLogCat()) {
            binding.logRadiogroup.check(R.id.tracelog_radiobutton)
            binding.logRadiogroup.getChildAt(2).visibility = View.VISIBLE
        }

        val emailButton = findViewById<ImageButton>(R.id.logconfig_emailbutton)
        emailButton?.setOnClickListener {
            // Writes these logs to their files before their URIs are read below.
            LogManager.getInstance().writeCurrentLogToCurrentLogFile();
            LogManager.getInstance().writeOrcaLogToLogFile();
            LogManager.getInstance().writeLogCatToLogCatFile();
            // Six possible files, each added only when its URI is non-null. An empty list is still
            // sent.
            val uris = ArrayList<Uri>()
            var uri: Uri?
            uri = LogManager.getInstance().crashFileUri
            if (uri != null) {
                uris.add(uri)
            }
            uri = LogManager.getInstance().crashTraceLogFileUri
            if (uri != null) {
                uris.add(uri)
            }
            uri = LogManager.getInstance().currentLogFileUri
            if (uri != null) {
                uris.add(uri)
            }
            uri = LogManager.getInstance().orcaLogFileUri
            if (uri != null) {
                uris.add(uri)
            }
            uri = LogManager.getInstance().previousLogFileUri
            if (uri != null) {
                uris.add(uri)
            }
            uri = LogManager.getInstance().logCatFileUri
            if (uri != null) {
                uris.add(uri)
            }
            val intent = getFilesSendIntent()

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            // The device version string goes in as the message text alongside the attachments.
            intent.putExtra(Intent.EXTRA_TEXT, LogManager.getInstance().deviceMCVersion);
            // The chooser has a null title. Any exception from starting it is shown as a short
            // toast instead of ending the activity.
            try {
                startActivity(
                    Intent.createChooser(
                        intent,
                        null
                    )
                )
            } catch (se: Exception) {
                Toast.makeText(this, se.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        }

        binding.logconfigEmailbutton.visibility =
            if (!canEmailIntentBeHandled()) View.GONE else View.VISIBLE
        binding.logconfigImagebutton.setOnClickListener {
            // LOGCONFIG_REQUEST_CODE is 0 by default. onActivityResult reloads for it like any
            // other code.
            this.startActivityForResult(
                Intent(
                    this,
                    LogConfigActivity::class.java
                ), LOGCONFIG_REQUEST_CODE
            )
        }
        loadLogData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
