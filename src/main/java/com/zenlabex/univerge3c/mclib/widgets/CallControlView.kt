/*
 * Shows the main call buttons and sets which of them are visible, and the reject button's colour,
 * according to a CallType. Callers either pass a CallType directly or pass a CallStateType that
 * updateType maps to one. Both paths assign callType, whose setter runs updateUI. Every
 * constructor calls init, which inflates the binding, so updateUI can rely on it once the view
 * exists. The three circle drawables are created lazily and reused.
 */
package com.zenlabex.univerge3c.mclib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.WidgetCallControllMainActionsBinding
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.themes.ThemeManager

class CallControlView: RelativeLayout {
    /**
     * These are the visible states of the button row. updateType(CallStateType) only ever produces
     * Dialing, Ringing, Connected and Disconnected; the others must be set directly.
     */
    enum class CallType {
        RejectWithKeypad,
        SimpleCall, SimpleCallWithVideo,
        Ringing, RingingWithVM, RingingWithVideo, RingingWithVideoAndVM,
        Dialing, Disconnected, Connected
    }

    private val redDrawable by lazy {
        ColorCircleDrawable(context.resources.getColor(R.color.KHangupButtonRed))
    }
    private val greenDrawable by lazy {
        ColorCircleDrawable(context.resources.getColor(R.color.KCallButtonGreen))
    }

    private val grayDrawable by lazy {
        ColorCircleDrawable(context.resources.getColor(R.color.KDisabledGray))
    }

    /**
     * The initial Disconnected value does not go through the setter, so until the first assignment
     * the buttons show whatever the inflated layout sets.
     */
    var callType: CallType = CallType.Disconnected
        set(value) {
            field = value
            updateUI(value)
        }


    /**
     * Each constructor calls init before returning, and init sets this, so it is ready before
     * callType can be assigned.
     */
    lateinit var binding: WidgetCallControllMainActionsBinding

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, style: Int): super(context, attrs, style) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        binding = WidgetCallControllMainActionsBinding.inflate(inflater, this, true)

        // greenDrawable is one instance shared by three buttons, so any change to it shows on all
        // of them.
        binding.rejectBtn.setBackgroundDrawable(redDrawable)
        binding.vmBtn.setBackgroundDrawable(greenDrawable)
        binding.callBtn.setBackgroundDrawable(greenDrawable)
        binding.videoBtn.setBackgroundDrawable(greenDrawable)

        val circleDrawable = ColorCircleDrawable(ThemeManager.getColorForAttr(R.attr.callControlButtonSelectedBackground))
        // Unlike the other buttons, the keypad takes its colour from the current theme attribute,
        // read once here.
        binding.keypadBtn.setBackgroundDrawable(circleDrawable)
    }


    fun updateType(callState: CallStateType) {
        // The when has no else branch, so adding a CallStateType value stops this from compiling
        // until it is mapped.
        callType = when(callState) {
            CallStateType.DIALING, CallStateType.CALLING  -> CallType.Dialing
            CallStateType.RINGING -> CallType.Ringing
            // Held and conference calls get the same controls as a connected call.
            CallStateType.ONHOLD, CallStateType.HELD, CallStateType.CONNECTED, CallStateType.CONFERENCE -> CallType.Connected
            // Transferring and parked count as ended here and show only the grey reject button.
            CallStateType.BUSY, CallStateType.FAILED, CallStateType.TRANSFERRING, CallStateType.DISCONNECTED, CallStateType.PARKED, CallStateType.UNKNOWN -> CallType.Disconnected
        }
    }

    fun updateType(type: CallType) {
        callType = type
    }

    /**
     * Every branch sets the visibility of all five groups, so visibility does not depend on the
     * previous type. The reject background is reassigned only in some branches: SimpleCall,
     * SimpleCallWithVideo and RejectWithKeypad keep whatever colour the last type left. For
     * example, Disconnected followed by RejectWithKeypad stays grey.
     */
    private fun updateUI(type: CallType) {
        when(type) {
            CallType.SimpleCall -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.VISIBLE
                binding.vm.visibility = View.GONE
                binding.reject.visibility = View.GONE
                binding.keypad.visibility = View.GONE
            }
            CallType.SimpleCallWithVideo -> {
                binding.video.visibility = View.VISIBLE
                binding.call.visibility = View.VISIBLE
                binding.vm.visibility = View.GONE
                binding.reject.visibility = View.GONE
                binding.keypad.visibility = View.GONE
            }
            CallType.Ringing -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.VISIBLE
                binding.vm.visibility = View.GONE
                binding.rejectBtn.setBackgroundDrawable(redDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            CallType.RingingWithVM -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.VISIBLE
                binding.vm.visibility = View.VISIBLE
                binding.rejectBtn.setBackgroundDrawable(redDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            CallType.RingingWithVideo -> {
                binding.video.visibility = View.VISIBLE
                binding.call.visibility = View.VISIBLE
                binding.vm.visibility = View.GONE
                binding.rejectBtn.setBackgroundDrawable(redDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            CallType.RingingWithVideoAndVM -> {
                binding.video.visibility = View.VISIBLE
                binding.call.visibility = View.VISIBLE
                binding.vm.visibility = View.VISIBLE
                binding.rejectBtn.setBackgroundDrawable(redDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            // Dialing and Connected show identical controls: only the red reject button.
            CallType.Dialing -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.GONE
                binding.vm.visibility = View.GONE
                binding.rejectBtn.setBackgroundDrawable(redDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            CallType.Connected -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.GONE
                binding.vm.visibility = View.GONE
                binding.rejectBtn.setBackgroundDrawable(redDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            // Reject stays visible but turns grey instead of red.
            CallType.Disconnected -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.GONE
                binding.vm.visibility = View.GONE
                binding.rejectBtn.setBackgroundDrawable(grayDrawable)
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            // This is the only type that shows the keypad, next to reject.
            CallType.RejectWithKeypad -> {
                binding.video.visibility = View.GONE
                binding.call.visibility = View.GONE
                binding.vm.visibility = View.GONE
                binding.reject.visibility = View.VISIBLE
                binding.keypad.visibility = View.VISIBLE
            }
        }
    }
    
}
