/*
 * Shows a call over the lock screen and hands it to DMMainFrameActivity once the device is
 * unlocked. start launches it in a new task with a call id extra, and onCreate, onNewIntent and
 * onResume read that id and ask the DMCallFlowManager from flowControl to show the call screen. An
 * unlocked keyguard or the unlock button passes the id to the main frame and finishes. close can
 * delay finishing by one second, and stopClosing or a new call intent cancels that delay.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.call

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.zenlabex.univerge3c.mclib.databinding.ActivityCallBinding
import com.zenlabex.univerge3c.mclib.dialermode.navigation.call.DMCallFlowManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity
import java.util.Timer
import java.util.TimerTask

class DMCallActivity : BaseActivity() {
    companion object {
        private const val IDENTIFIER = "IDENTIFIER"
        fun start(context: Context?, identifier: Int) {
            val intent = Intent(context, DMCallActivity::class.java)
            intent.putExtra(IDENTIFIER, identifier)
            // NEW_TASK lets any Context start the activity, including one that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityCallBinding
    /**
     * -1 means no call id, and it stays so when the intent carries no extras.
     */
    private var callID = -1
    private var lockScreenTimer = Timer()

    @Suppress("DEPRECATION")
    fun close(wait: Boolean) {
        if(wait) {
            lockScreenTimer.cancel()
            // A cancelled Timer cannot schedule again, so a fresh one replaces it; the cancel also
            // drops any earlier pending close.
            lockScreenTimer = Timer()

            val timerAction: TimerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so finish is posted to the main
                    // looper.
                    Handler(Looper.getMainLooper()).post { finish() }
                }
            }
            lockScreenTimer.schedule(timerAction, 1000.toLong())
        } else finish()
    }

    override fun flowControl(): BaseFlowControl? {
        return DMCallFlowManager.create(this).refresh(this)
    }

    override fun onBackPressed() {
        // The default back action runs only when the flow control is null or reports false.
        if(flowControl()?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        if (extras != null) callID = extras.getInt(IDENTIFIER)
        val keyguard = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // When the device is not locked, the call goes to the main frame instead. finish does not
        // end onCreate, so the layout below is still set up and binding is ready for onResume.
        if(!keyguard.isKeyguardLocked) {
            if(callID != -1) DMMainFrameActivity.showIncomingCall(applicationContext, callID)
            finish()
        }

        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 27 added activity methods for this; older versions use window flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        binding.unlockButton.setOnClickListener {
            DMMainFrameActivity.showIncomingCall(applicationContext, callID)
            finish()
        }
        if(callID != -1) (flowControl() as? DMCallFlowManager)?.navigateToCallScreen(callID)
    }

    override fun onDestroy() {
        lockScreenTimer.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                callID = extras.getInt(IDENTIFIER)
                if(callID != -1) {
                    // A new call cancels any delayed close started by close(true).
                    lockScreenTimer.cancel()
                    (flowControl() as? DMCallFlowManager)?.navigateToCallScreen(callID)
                }
            }
        }
    }

    fun stopClosing() {
        lockScreenTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        binding.unlockButton.visibility = if(isDeviceLocked(this)) View.VISIBLE else View.GONE
        flowControl()?.let {
            // Uses the extras of the newest intent, which onNewIntent sets. The call screen is
            // shown only if the last screen cannot be restored.
            binding.callActivityContent.postDelayed({
                val extras = intent.extras
                if (extras != null) {
                    val intentId = extras.getInt(IDENTIFIER)
                    if(!it.restoreLast()) (flowControl() as? DMCallFlowManager)?.navigateToCallScreen(intentId)
                }
            }, 5)
        }
    }
}
