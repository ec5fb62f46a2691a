package com.zenlabex.univerge3c.mclib.ui.call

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
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.navigation.call.CallFlowManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Class representing 'call screen' activity displayed above the lock screen, if the incoming call occurs when device is locked.
 * This class' instance lifetime is very short, and is closed immediately if the device isn't locked, otherwise it displays
 * an unlock button to perform device unlock.
 */
class CallActivity : BaseActivity() {

    private lateinit var binding: ActivityCallBinding

    /** ID of the call that triggered launch of this activity. */
    private var callID = -1

    /** Timer finishing the activity after a delay, when closing with waiting. */
    private var lockScreenTimer = Timer()

    /** Finishes the activity, either at once or after a one-second delay. */
    fun close(wait: Boolean) {
        if (wait) {
            // A cancelled Timer cannot schedule again, so the old one is dropped and replaced; any
            // earlier pending close is discarded and only the latest one-second delay counts.
            lockScreenTimer.cancel()
            lockScreenTimer = Timer()
            lockScreenTimer.schedule(timerTask {
                // The timer task runs on the Timer's background thread, so finish() is posted to
                // the main looper.
                Handler(Looper.getMainLooper()).post {
                    LogManager.d("[CALL][UI] finish call activity - timer finished")
                    finish()
                }
            }, 1000L)
        } else {
            LogManager.d("[CALL][UI] finish call activity - without waiting")
            finish()
        }
    }

    override fun flowControl(): BaseFlowControl? {
        return CallFlowManager.create(this).refresh(this)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        //let the flow control handle the back press first
        if (!(flowControl()?.onBackPressed() ?: false))
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.apply {
            // getInt returns 0, not -1, when the key is absent, so callID stays -1 only when the
            // intent has no extras.
            callID = getInt(IDENTIFIER)
        }

        val keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // The screen is only needed over the keyguard; when unlocked, the main activity shows the
        // call instead.
        if (!keyguardManager.isKeyguardLocked) {
            //there is nothing to do with this Activity - the incoming call should be displayed by the main activity
            if (callID != -1)
                MainFrameActivity.showIncomingCall(applicationContext, callID)
            //close the activity
            LogManager.d("[CALL][UI] finish call activity - on create")
            finish()
        }

        //binding the view
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //displaying activity above the lock screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        binding.unlockButton.setOnClickListener {
            MainFrameActivity.showIncomingCall(applicationContext, callID)
            LogManager.d("[CALL][UI] finish call activity - unlock button pressed")
            finish()
        }

        if (callID != -1) {
            val flowControl = flowControl() as? CallFlowManager
            flowControl?.navigateToCallScreen(callID)
        }
    }

    override fun onResume() {
        super.onResume()

        // The unlock button is visible only while the device is locked, and is checked again on
        // every resume.
        binding.unlockButton.visibility = if (isDeviceLocked(this)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val flowControl = flowControl()
        flowControl?.apply {
            // Posted to the content view's queue 5 ms later, so it runs after onResume has
            // returned.
            binding.callActivityContent.postDelayed({
                intent.extras?.apply {
                    val cid = getInt(IDENTIFIER)
                    if (!restoreLast()) {
                        val callFlowManager = flowControl() as? CallFlowManager
                        callFlowManager?.navigateToCallScreen(cid)
                    }
                }
            }, 5)
        }
    }

    override fun onDestroy() {
        lockScreenTimer.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)

        intent?.apply {
            extras?.apply {
                callID = getInt(IDENTIFIER)
                if (callID != -1) {
                    // A new call cancels any pending delayed close. close(true) always creates a
                    // fresh Timer, so later closing still works.
                    lockScreenTimer.cancel()
                    val flowControl = flowControl() as? CallFlowManager
                    flowControl?.navigateToCallScreen(callID)
                }
            }
        }
    }

    /** Cancels the pending delayed closing of the activity. */
    fun stopClosing() {
        // The cancelled timer is replaced the next time close(true) is called.
        lockScreenTimer.cancel()
    }

    companion object {
        const val IDENTIFIER = "IDENTIFIER"

        fun start(context: Context?, identifier: Int) {
            val intent = Intent(context, CallActivity::class.java)
            intent.putExtra(IDENTIFIER, identifier)
            // NEW_TASK is required when the context is not an Activity. If the context is null,
            // nothing is started.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }
}
