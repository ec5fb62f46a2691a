/*
 * Shows one call's live state and controls, in full or minimized form, and routes the user's call
 * actions to a CallControlViewModel. The fragment watches the observable for the current call id
 * through callObserver. Each update sets the title, participants, status, timer, action buttons
 * and close behaviour. updateIdentifier moves that observation to a new id when the view model
 * reports a replacement call. A local CallInfo snapshot gives the base time for a one-second
 * ticker that drives the duration text. Gesture callbacks from
 * MinimizableBottomNavigationView.MiniTouchHandler move a guideline and cross-fade the expanded
 * and minimized holders.
 */
package com.zenlabex.univerge3c.mclib.ui.call

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.databinding.FragmentCallControllBinding
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.models.calls.CallTransferAction
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowControl
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.conference.ConferenceBridgeFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.ui.contacts.search.SearchFragment
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.extensions.visible
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.CallStateHelper
import com.zenlabex.univerge3c.mclib.widgets.CallControlView
import com.zenlabex.univerge3c.mclib.widgets.ColorCircleDrawable
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizableBottomNavigationView
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CallControlFragment : BaseFragment() {


    companion object {
        /**
         * Bundle keys. IDENTIFIER holds the call id to observe and BACK_BUTTON says whether the
         * sub-toolbar gets a back arrow.
         */
        private const val IDENTIFIER = "IDENTIFIER"
        private const val BACK_BUTTON = "BACK_BUTTON"

        /**
         * Creates and returns an instance of the [CallControlFragment] as embedded fragment in
         * [SubToolbarFragment] container.
         *
         * @param identifier    ID of the [CallControlInfo] we want to display.
         * @param showBackButton    Indicates if back button should be displayed in SubToolbar.
         */
        fun create(identifier: Int, showBackButton: Boolean = true): Fragment {
            // The same Bundle goes to the inner fragment and to its SubToolbarFragment container,
            // so both read the same IDENTIFIER, BACK_BUTTON and "FType" values. The cast below
            // expects SubToolbarFragment.create to return a SubToolbarFragment, and the
            // container's own sub-toolbar is hidden.
            val arguments = Bundle()
            arguments.apply {
                putInt(IDENTIFIER, identifier)
                putBoolean(BACK_BUTTON, showBackButton)
                putString("FType", "CallControl")
            }
            return SubToolbarFragment.create(CallControlFragment().also {
                it.arguments = arguments
            }).also {
                (it as SubToolbarFragment).apply {
                    this.hideSubToolbar = true
                    this.arguments = arguments
                }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why nearly every view access
     * goes through binding?.
     */
    private var binding: FragmentCallControllBinding? = null

    private lateinit var myProfileVM: UserProfileViewModel
    internal lateinit var ccVM: CallControlViewModel
    private lateinit var contactInfoVM: ContactInfoViewModel

    /**
     * -1 means no call. updateIdentifier(-1) hides the call control. The observer only closes on
     * ERROR when identifier is not -1 and matches the failing call's id.
     */
    internal var identifier: Int = -1
    private lateinit var actionsAdapter: CallActionsAdapter2
    private lateinit var participantsAdapter: CallParticipantsAdapter
    /**
     * Device chosen to answer on. resetAnswerDevice sets it to the view model's default, and the
     * answer-device dialog replaces it with the user's pick. proceedToAnswer needs it and its
     * address to be non-null.
     */
    private var answerDevice: UserAddressStatus? = null
    private var isVideo = false
    /**
     * Non-null while a ticker is running. startTimer checks it to avoid launching a second ticker,
     * and stopTimer and updateCallInfo set it back to null.
     */
    private var timerJob: Job? = null
    /**
     * Starts as NONE and becomes NEW_STATE on every updateIdentifier with a real id. The observer
     * shows the status text and passes the other party to the participants adapter only in
     * NEW_STATE.
     */
    private var callStateDisplay = CallState.NONE
    /**
     * Localized state label from the last observer update. It is reused by updateTimeDisplay,
     * which appends the running time to it in the minimized description.
     */
    private var callState: String? = null
    private var myNumber: String = ""
    /**
     * Timing snapshot that getCallDuration reads. It is replaced wholesale on a new call id and
     * only has its state and times patched on a state change of the same call.
     */
    private var callInfo: CallInfo = CallInfo()
    /**
     * Last expanded state seen in onExpand. setupAnimations pushes it back into the touch handler
     * so that a re-setup keeps the current mode.
     */
    private var isExpanded = true

    /**
     * Layout params of the top guideline, kept so that each gesture callback can change
     * guidePercent and reassign them.
     */
    private lateinit var paramsGlMarginTop: ConstraintLayout.LayoutParams

    /**
     * Lazy because requireContext only works once the fragment is attached. Red means the
     * minimized end button is active, and grayDrawable marks it disabled after disconnect.
     */
    private val redDrawable: ColorCircleDrawable by lazy {
        val color = requireContext().resources.getColor(R.color.KHangupButtonRed)
        ColorCircleDrawable(color)
    }

    private val grayDrawable: ColorCircleDrawable by lazy {
        val color = requireContext().resources.getColor(R.color.KDisabledGray)
        ColorCircleDrawable(color)
    }

    private val constraintSet = ConstraintSet()

    /**
     * Set while a delayed closeRunnable is posted outside CallActivity. It stops close from
     * posting a second dismissal, and it lets stopClosing know there is a callback to remove.
     */
    private val dismissInProgress = AtomicBoolean(false)

    @SuppressLint("SetTextI18n")
    private val callObserver = Observer<Resource<CallControlInfo>> {
        LogManager.d("[CALL][UI] got something with status " + it.status.name)
        if (it.status == Resource.Status.ERROR) {
            LogManager.d("[CALL][UI][TEST] call observable call not found local identifier: $identifier" + " requested callId:(${it.data?.callId})")
            // Errors for other calls, or any error while no call is set, are ignored. Only a
            // failure of the call on screen dismisses the minimized view.
            if (identifier != -1 && identifier == it.data?.callId) {
                // close UI on error
                animationTouchListener?.dismiss(true)
            }
        } else {
            it.data?.let { call ->
                LogManager.d("[CALL][UI][TEST] Got call with id " + call.callId + " with call state " + call.callState.value)
                myNumber = call.myNumber ?: ""
                // With a group name the title is "group - name (number)". For example, group G,
                // party N with number 100 gives "G - N (100)". When connected with workgroup tag
                // T, ", T" is appended after a space. Without a group name the plain title string
                // is used.
                val groupName = ccVM.getGroupName(call.callId)
                if (groupName != null) {
                    binding?.callControlTitle?.text = groupName
                    val other = call.intendedParty
                    if (other != null) {
                        var displayName = other.displayName ?: ""
                        other.number?.let { number ->
                            displayName = "$displayName ($number)"
                        }
                        if (displayName.isNotEmpty()) {
                            binding?.callControlTitle?.text = "$groupName - $displayName"
                        }
                    }
                    if (call.callState == CallStateType.CONNECTED) {
                        val title = binding?.callControlTitle?.text
                        val postibox = call.workgroupTag?.workgroupTag?.let { ", $it" } ?: ""
                        binding?.callControlTitle?.text = "$title $postibox"
                    }
                } else {
                    binding?.callControlTitle?.text = getString(R.string.CALLCONTROL_VIEW_TITLE)
                }

                callState = getString(CallStateHelper.getCallStateResource(call))
                // For a two-way call both participant rows are filled and the mini title lists
                // both parties as "first & second". An unknown caller text stands in for a missing
                // name, and that text replaces the single name set just above.
                if (call is TWCallControlInfo) {
                    call.firstParticipant.otherParty?.let { other ->
                        participantsAdapter.updateFirstParticipant(call, other)
                        //set mini title with Display Name
                        binding?.ccMiniTitle?.text = other.displayName
                        binding?.ccMiniDescription?.text = callState.toString()
                    }
                    call.secondParticipant.otherParty?.let { other ->
                        participantsAdapter.updateSecondParticipant(call, other)
                    }

                    //set mini title with UserID (phone/appuser)
                    val firstCallUserName = call.firstParticipant.getDisplayNameWithNumber()
                        ?: this.requireContext().getString(R.string.UNKNOWN_CALLER_ID)
                    val secondCallUserName = call.secondParticipant.getDisplayNameWithNumber()
                        ?: this.requireContext().getString(R.string.UNKNOWN_CALLER_ID)
                    binding?.ccMiniTitle?.text = "$firstCallUserName & $secondCallUserName"
                    binding?.ccMiniDescription?.text = callState.toString()
                } else {
                    // For a single call the other party is passed to the adapter only right after
                    // an identifier change (NEW_STATE). In any other state it is passed as null,
                    // and the second row is always cleared.
                    call.otherParty?.let { other ->
                        if (callStateDisplay == CallState.NEW_STATE) {
                            participantsAdapter.updateFirstParticipant(call, other)
                        } else {
                            participantsAdapter.updateFirstParticipant(call, null)
                        }
                    }
                    binding?.ccMiniTitle?.text = call.getDisplayNameWithNumber()
                        ?: this.requireContext().getString(R.string.UNKNOWN_CALLER_ID)
                    participantsAdapter.updateSecondParticipant(call, null)
                    binding?.ccMiniDescription?.text = callState.toString()
                }
                binding?.ccMiniTitle?.isSelected = true

                binding?.callControlStatus?.text = if (callStateDisplay == CallState.NEW_STATE) {
                    callState
                } else {
                    ""
                }
                // INVISIBLE rather than GONE keeps the timer's space in the layout for states
                // without a running duration.
                binding?.callControlTime?.visibility = if ((call.callState == CallStateType.CONNECTED || call.callState == CallStateType.CONFERENCE) || call.callState == CallStateType.ONHOLD) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                // Any recording state other than Unknown turns the status and timer red. Otherwise
                // the theme's secondary text color is restored.
                if (call.recordingState != RecordType.Unknown) {
                    binding?.callControlStatus?.setTextColor(Color.RED)
                    binding?.callControlTime?.setTextColor(Color.RED)
                } else {
                    binding?.callControlStatus?.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
                    binding?.callControlTime?.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
                }

                // The view model decides both the main-button layout type and the enabled list of
                // actions for this call.
                val (type, actions) = ccVM.getCallActions(call.callId)

                // Leaving the keypad layout because the call changed, for example on disconnect or
                // when it starts ringing, hides the keypad and brings the participant list back.
                // The Keypad action had swapped them.
                if (binding?.callControlMainActions?.callType == CallControlView.CallType.RejectWithKeypad &&
                        type != CallControlView.CallType.RejectWithKeypad) {

                    binding?.keypadHolder?.visibility = View.GONE
                    binding?.callControlParticipantsList?.visibility = View.VISIBLE
                }

                binding?.callControlMainActions?.callType = type
                actionsAdapter.activeActions = actions

                LogManager.d("[CALL][UI] CallType is " + type.name)
                // A disconnected call hides all lists and starts closing with wait=true. Any other
                // type cancels a pending close through stopClosing, so a call that recovers keeps
                // its UI.
                if (type == CallControlView.CallType.Disconnected) {
                    binding?.keypadHolder?.visibility = View.GONE
                    binding?.callControlActionsList?.visibility = View.GONE
                    binding?.callControlParticipantsList?.visibility = View.GONE
                    LogManager.d("[CALL][UI] close call ui as it is disconnected")
                    close(true)
                } else {
                    stopClosing()
                    binding?.callControlActionsList?.visibility = View.VISIBLE
                    binding?.callControlParticipantsList?.visibility = View.VISIBLE
                    if (type == CallControlView.CallType.Connected) {
                        // close ui if the call is on a different device
                        if (call.myNumber != ccVM.getRegisteredSmp()?.address?.value &&
                                activity is CallActivity) {
                            LogManager.d("[CALL][UI] close call ui as it is on another device")
                            close(false)
                        }
                    }
                }

                when (type) {
                    // After disconnect the end button is gray and has no listener, and the call is
                    // marked as not viewed. In every other type the button is red and ends the
                    // call.
                    CallControlView.CallType.Disconnected -> {
                        binding?.ccMiniEndButton?.setBackgroundDrawable(grayDrawable)
                        binding?.ccMiniEndButton?.setOnClickListener(null)
                        ccVM.markCallViewed(false, identifier)
                    }
                    else -> {
                        binding?.ccMiniEndButton?.setBackgroundDrawable(redDrawable)
                        binding?.ccMiniEndButton?.setOnClickListener { endCall() }
                    }
                }
                // must be called before the identifier is updated
                updateCallInfo(call)
                // Runs after updateCallInfo, which may have cleared timerJob for a new call id, so
                // that startTimer can launch a fresh ticker.
                checkTimer(call.callState)

                // The identifier switches in two cases. The first is a different viewed call
                // flagged for UI update, whose flag is consumed so it switches only once. The
                // second is identifier -10 with a viewed call that now has a positive id, which is
                // first marked viewed. Any other update returns here without re-subscribing.
                if (call.callId != identifier && call.isViewed && call.shouldUpdateCallIdInUI) {
                    LogManager.d(LogManager.ModuleLayer.GUIVIEW, "[CALL][UI][TEST] changing identifier from $identifier to ${call.callId}")
                    call.shouldUpdateCallIdInUI = false
                } else if (identifier == -10 &&
                        call.callId > 0 &&
                        call.isViewed) {
                    LogManager.d(LogManager.ModuleLayer.GUIVIEW, "[CALL][UI][TEST] we just got a call id for the newly initiated call, changing identifier from $identifier to ${call.callId}")
                    ccVM.markCallViewed(true, call.callId)
                } else {
                    LogManager.d(LogManager.ModuleLayer.GUIVIEW, "[CALL][UI][TEST] not changing identifier for $identifier, updateCall id:${call.callId}")
                    return@Observer
                }
                updateIdentifier(call.callId)
            }

        }
    }

    /**
     * The listed pre-connect and terminal states stop the duration ticker. Any other state, such
     * as CONNECTED, CONFERENCE or ONHOLD, starts it if one is not already running.
     */
    private fun checkTimer(callState: CallStateType) {
        val stopTimer = listOf(
                CallStateType.DISCONNECTED,
                CallStateType.DIALING,
                CallStateType.CALLING,
                CallStateType.RINGING,
                CallStateType.FAILED,
                CallStateType.BUSY
        ).contains(callState)
        if (stopTimer) {
            stopTimer()
        } else {
            startTimer()
        }
    }

    /**
     * Clears typed DTMF digits and brings the navigation back to the Communication primary if that
     * is already current. In CallActivity closing is delegated with the wait flag. Otherwise a
     * hide is scheduled 2000 ms later on the dismiss view, which stopClosing can still cancel.
     */
    private fun close(wait: Boolean) {
        binding?.callKeypad?.clearDialInput()
        if (((flowControl() as? MainFlowControl)?.currentPrimary) == MainFlowManager.Primary.Communication) {
            flowControl().let { (it as? MainFlowControl)?.navigateTo(MainFlowManager.Primary.Communication) }
        }
        if (activity is CallActivity) {
            (activity as CallActivity).close(wait)
        } else if (!dismissInProgress.get()) {
            dismissInProgress.set(true)
            binding?.ccMiniDismiss?.postDelayed(closeRunnable, 2000)
        }
    }

    /**
     * Runs on the main thread through the view's post queue. It hides the call control and then
     * clears the flag so that later closes can post again.
     */
    private val closeRunnable = Runnable {
        CallControlManager.hideCallControl()
        dismissInProgress.set(false)
    }

    /**
     * Asks the view model to end the call. Only for CallControlInfo.temp_call_id does the fragment
     * itself mark the snapshot disconnected, stop the timer, show the disconnected status and
     * close. Other ids wait for the observer to report Disconnected.
     */
    private fun endCall() {
        ccVM.endCall(identifier)
        if (identifier == CallControlInfo.temp_call_id) {
            callInfo.callState = CallStateType.DISCONNECTED
            checkTimer(CallStateType.DISCONNECTED)
            binding?.callControlStatus?.text = getString(R.string.CALL_STATUS_DISCONNECTED)
            LogManager.d("[CALL][UI] close call ui on end call")
            close(true)
        }
    }

    /**
     * Returns whole seconds. CONNECTED or CONFERENCE counts from connectedTime, and other states
     * count from changeTime, giving 0 when it is null. For example, a call connected 90,500 ms ago
     * gives 90. A millisecond value at or above the literal threshold gives 0, unless the state is
     * one of the five listed.
     */
    fun getCallDuration(): Long {
        val date = Date()
        var duration = if (callInfo.callState == CallStateType.CONNECTED || callInfo.callState == CallStateType.CONFERENCE) {
            date.time - (callInfo.connectedTime?.time ?: 0)
        } else {
            // otherwise the state change time is used as base
            callInfo.changeTime?.let { date.time - it.time } ?: 0
        }
        // check for time overflow
        duration = if ((duration < 9223372036854775L) || listOf(CallStateType.DISCONNECTED, CallStateType.DIALING, CallStateType.CALLING, CallStateType.RINGING, CallStateType.FAILED).contains(callInfo.callState)) {
            duration.div(1000)
        } else {
            0
        }
        return duration
    }

    /**
     * Assigning a handler wires the gestures at once. If the view does not exist yet,
     * onViewCreated wires them again with real views.
     */
    var animationTouchListener: MinimizableBottomNavigationView.MiniTouchHandler? = null
        set(value) {
            field = value
            value?.let { setupAnimations(it) }
        }

    private fun setupAnimations(animationTouchListener: MinimizableBottomNavigationView.MiniTouchHandler) {
        // With no binding yet a detached 0x0 params object is kept, so the gesture callbacks still
        // have something to write to until onViewCreated runs this again.
        paramsGlMarginTop = binding?.guidelineCallTop?.let { it.layoutParams as ConstraintLayout.LayoutParams }
                ?: ConstraintLayout.LayoutParams(0, 0)
        animationTouchListener.addGestureListener("CallControl", object : MinimizableBottomNavigationView.GestureEvents {
            // Snaps to one of two end states. Expanded puts the guideline at 100 percent and shows
            // only the expanded holder, and minimized puts it at 0 and shows only the minimized
            // holder. Only the visible holder is enabled.
            override fun onExpand(isExpanded: Boolean) {
                CallControlManager.setFullyExpanded(isExpanded)
                this@CallControlFragment.isExpanded = isExpanded
                paramsGlMarginTop.guidePercent = if (isExpanded) 1f else 0f
                binding?.guidelineCallTop?.layoutParams = paramsGlMarginTop
                binding?.callControlExpandedHolder?.alpha = if (isExpanded) 1f else 0f
                binding?.callControlMinimizedHolder?.alpha = if (isExpanded) 0f else 1f
                if (isExpanded) {
                    binding?.callControlExpandedHolder?.isEnabled = true
                    binding?.callControlMinimizedHolder?.isEnabled = false
                } else {
                    binding?.callControlExpandedHolder?.isEnabled = false
                    binding?.callControlMinimizedHolder?.isEnabled = true
                }
            }

            override fun onSwipe(percentage: Float) {

            }

            override fun onClick(view: View, event: MotionEvent) {

            }

            // During a drag both holders are visible and disabled, and they cross-fade. At
            // percentage 0.3 the guideline is at 0.7, the expanded alpha is 0.3 and the minimized
            // alpha is 0. At 0.8 the values are 0.2, 0 and 0.4.
            override fun onScale(percentage: Float) {
                binding?.callControlExpandedHolder?.isEnabled = false
                binding?.callControlMinimizedHolder?.isEnabled = false
                binding?.callControlExpandedHolder?.visible()
                binding?.callControlMinimizedHolder?.visible()
                paramsGlMarginTop.guidePercent = 0f.coerceAtLeast(1f - percentage)
                binding?.guidelineCallTop?.layoutParams = paramsGlMarginTop
                binding?.callControlExpandedHolder?.alpha = 0f.coerceAtLeast(0.6f - percentage)
                binding?.callControlMinimizedHolder?.alpha = 0f.coerceAtLeast(percentage - 0.4f)
            }

            override fun forceDismiss() {

            }

            override fun onDismiss() {

            }
        })
        // Gives the handler the last known mode, so that a handler attached after a state change
        // starts in the right position.
        animationTouchListener.isExpanded = isExpanded
        binding?.ccMiniDismiss?.setOnClickListener {
            animationTouchListener.dismiss()
        }
    }

    /**
     * Labels each active device as "name(address)", or as the bare address when it has no name.
     * The current answerDevice is preselected. The labels and the address objects are passed in
     * the same order, and a pick becomes answerDevice and answers right away.
     */
    private fun showAnswerDevices() {
        val activeAddresses = ccVM.getActiveDevices(false)
        val answerDevices = ArrayList<String>()
        var selected: String? = null
        LogManager.d("[RCO] CCF showAnswerDevices Got ${activeAddresses.size} addresses")
        activeAddresses.forEach {
            val item = if (!it.displayName.isNullOrEmpty()) {
                "${it.displayName}(${it.address?.value})"
            } else {
                it.address?.value.toString()
            }
            LogManager.d("[RCO] CCF showAnswerDevices Adding address $item")
            answerDevices.add(item)
            if (it == answerDevice) {
                selected = item
            }
        }
        AlertManager.with(requireContext())
                .optionSelectRequest(getString(R.string.ACTION_ANSWER_WITH_TITLE), answerDevices, activeAddresses, selected) {
                    answerDevice = it
                    proceedToAnswer()
                }
    }

    /**
     * Lists the calls the view model offers for joining, with an unknown-caller label where no
     * name exists. The chosen call's id is joined with the current one.
     */
    private fun showJoinCallInfo() {
        val activeCalls = ccVM.getJoinCallInfo(identifier)
        val calls = ArrayList<String>()
        activeCalls.forEach {
            val name = it.getDisplayNameWithNumber() ?: getString(R.string.UNKNOWN_CALLER_ID)
            calls.add(name)
        }
        AlertManager.with(requireContext())
                .optionSelectRequest(getString(R.string.ACTION_CHOICEJOINCALLNUMBER_TITLE), calls, activeCalls) {
                    ccVM.joinCalls(identifier, it.callId)
                }
    }

    /**
     * Label precedence is the helper's name first, then the alias or display name with the address
     * in parentheses. The chosen address becomes the target of the move.
     */
    private fun showMoveCallInfo() {
        val activeAddresses = ccVM.getMoveCallInfo(identifier)
        val moveItems = ArrayList<String>()
        activeAddresses.forEach {
            val item = AddressHelper.getName(it)
                    ?: "${it.aliasName ?: it.displayName}(${it.address?.value})"
            moveItems.add(item)
        }
        AlertManager.with(requireContext())
                .optionSelectRequest(getString(R.string.ACTION_CHOICEMOVECALLNUMBER_TITLE), moveItems, activeAddresses) {
                    ccVM.moveCall(identifier, it.address!!)
                }
    }

    /**
     * Blind and attended transfer both open the search screen in transfer mode and differ only by
     * the boolean. Conference bridge opens the bridge screen instead. In all three the call
     * control stays shown only in a dual-pane layout.
     */
    private fun showTransferOptions(options: ArrayList<CallTransferAction>) {
        val optionTitles = ArrayList<String>()
        options.forEach {
            optionTitles.add(getString(it.titleResID))
        }
        AlertManager.with(requireContext())
                .optionSelectRequest(getString(R.string.CALLCONTROL_TRANSFER), optionTitles, options) {
                    when (it) {
                        CallTransferAction.Blind -> {
                            flowControl()?.navigateToDetailsInPrimary(MainFlowManager.Primary.Communication.tag, SearchFragment.createForTransfer(identifier, myNumber, true), true)
                            CallControlManager.toggleView(show = flowControl()?.isDualPaneLayout == true)
                        }
                        CallTransferAction.Attended -> {
                            flowControl()?.navigateToDetailsInPrimary(MainFlowManager.Primary.Communication.tag, SearchFragment.createForTransfer(identifier, myNumber, false), true)
                            CallControlManager.toggleView(show = flowControl()?.isDualPaneLayout == true)
                        }
                        CallTransferAction.ConferenceBridge -> {
                            flowControl()?.navigateToDetailsInPrimary(MainFlowManager.Primary.Communication.tag, ConferenceBridgeFragment.createForTransfer(identifier), true)
                            CallControlManager.toggleView(show = flowControl()?.isDualPaneLayout == true)
                        }
                        CallTransferAction.CompleteTransfer -> {
                            // Builds a second picker of other calls to complete the transfer with.
                            // Anonymous parties get the unknown-caller label, and calls with an
                            // empty name are dropped from both the titles and the choices so the
                            // two lists stay aligned.
                            optionTitles.clear()
                            val others = ccVM.getCompleteTransferCallInfo(identifier)
                            val choices = ArrayList(others)
                            others.forEach {
                                val title: String = if (it.otherParty?.isAnonymous == true) {
                                    getString(R.string.UNKNOWN_CALLER_ID)
                                } else {
                                    it.getDisplayNameWithNumber().let { number ->
                                        if (number.isNullOrEmpty()) {
                                            choices.remove(it)
                                            return@forEach
                                        } else
                                            it.getDisplayNameWithNumber()
                                    } ?: ""
                                }
                                optionTitles.add(title)
                            }
                            AlertManager.with(requireContext())
                                    .optionSelectRequest(getString(R.string.CALLCONTROL_COMPLETETRANSFER), optionTitles, choices) { other ->
                                        ccVM.completeTransfer(identifier, other.callId)
                                    }
                        }
                        else -> { }
                    }
                }
    }

    /**
     * The job is tied to the view lifecycle scope, so it also ends when the view is destroyed. The
     * null check keeps repeated checkTimer calls from stacking tickers. Each tick recomputes the
     * duration from callInfo rather than counting ticks.
     */
    private fun startTimer() {
        if (timerJob == null) {
            timerJob = viewLifecycleOwner.lifecycleScope.launch {
                ensureActive()
                ticker().onEach { updateTimeDisplay(getCallDuration()) }.collect()
            }
        }
    }

    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Undoes a pending close. CallActivity handles its own case. Here the posted closeRunnable is
     * removed only if one is in flight.
     */
    private fun stopClosing() {
        if (activity is CallActivity) {
            (activity as CallActivity).stopClosing()
        } else if (dismissInProgress.get()) {
            binding?.ccMiniDismiss?.removeCallbacks(closeRunnable)
            dismissInProgress.set(false)
        }
    }

    // emits a tick every second
    private fun ticker(): Flow<Int> = flow {
        var tick = 0
        while (true) {
            emit(tick)
            tick++
            delay(1000)
        }
    }.cancellable().flowOn(Dispatchers.Default)

    /**
     * Answers directly when the chosen device is this device's registered softphone address.
     * Otherwise the user picks a device first.
     */
    private fun tryAnswer() {
        if (ccVM.getRegisteredSmp()?.address?.value == answerDevice?.address?.value) {
            LogManager.d("[CALL] proceeding to answer")
            proceedToAnswer()
        } else {
            LogManager.d("[CALL] showing answer devices")
            showAnswerDevices()
        }
    }

    private fun proceedToAnswer() {
        ccVM.answerCall(answerDevice!!.address!!, identifier, isVideo)
    }

    /**
     * Called before every answer attempt, so each press starts from the default device with audio
     * only. The video button sets isVideo again after this reset.
     */
    private fun resetAnswerDevice() {
        answerDevice = ccVM.getDefaultDevice()
        isVideo = false
    }

    /**
     * A new call id cancels the ticker and copies the full timing, and checkTimer then starts a
     * fresh one. For the same id only a state change is recorded, with changeTime set to now,
     * because the call may still be connecting when the UI first shows.
     */
    private fun updateCallInfo(call: CallControlInfo) {
        // only new call ids are interesting for now
        if (callInfo.callId != call.callId) {
            timerJob?.cancel()
            timerJob = null
            callInfo.copyInfoFromCall(call)
        } else {
            // call is not fully connected before the ui displays, so track state change
            if (callInfo.callState != call.callState) {
                callInfo.callState = call.callState
                callInfo.connectedTime = call.startTime
                callInfo.changeTime = Date()
            }
        }
    }

    /**
     * -1 hides the call control. Otherwise the old id's observers are removed on both the LiveData
     * and the view model before identifier changes. Observation of the new id is posted to the
     * main looper, so it runs after the current callback returns. A fetch is forced when the
     * screen is locked or initGetCall is set.
     */
    private fun updateIdentifier(newId: Int, initGetCall: Boolean = false) {
        if (newId == -1) {
            CallControlManager.toggleView(show = false)
        } else {
            LogManager.d("[CALL][UI][TEST] updating identifier - " + "old call id:" + identifier + " " + "- new call id:" + newId)
            callStateDisplay = CallState.NEW_STATE
            ccVM.getCallObservable(identifier).removeObservers(getOrCreateViewLifecycleOwner())
            ccVM.removeCallObserver(identifier)
            identifier = newId
            Handler(Looper.getMainLooper()).post {
                LogManager.d("[CALL][UI] observing for call with call id $identifier - 2")
                ccVM.getCallObservable(identifier).observe(getOrCreateViewLifecycleOwner(), callObserver)
                if (ApplicationProvider.isScreenLocked || initGetCall) {
                    LogManager.d("[CALL][UI][TEST] getting call with id $identifier - 3")
                    ccVM.getCall(identifier)
                }
            }
        }
    }

    /**
     * Formats whole seconds. 65 gives "1:05", 725 gives "12:05" and 3725 gives "1:02:05". Minutes
     * are zero-padded only from ten upward, or always once hours appear.
     */
    fun updateTimeDisplay(timeValueInSeconds: Long) {
        val hr = timeValueInSeconds / 3600
        val min = timeValueInSeconds / 60 % 60
        val sec = timeValueInSeconds % 60
        val timeString = if (hr == 0L) {
            if (min < 10) {
                String.format("%d:%02d", min, sec)
            } else {
                String.format("%02d:%02d", min, sec)
            }
        } else {
            String.format("%d:%02d:%02d", hr, min, sec)
        }
        binding?.callControlTime?.text = timeString

        // the controls show a time counter in the status line
        binding?.ccMiniDescription?.text = "${this.callState} ($timeString)"
    }

    /**
     * The profile view model is activity-scoped and the others are fragment-scoped. The
     * participants adapter is told whether it runs inside CallActivity. identifier falls back to
     * -1 when the argument is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogManager.d("[CALL][UI] CallControlFragment::onCreate()")
        contactInfoVM = getViewModel(ContactInfoViewModel::class.java)
        ccVM = getViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        participantsAdapter = CallParticipantsAdapter(requireContext(), activity is CallActivity)
        arguments?.let {
            identifier = it.getInt(IDENTIFIER, -1)
        }
    }



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // The back arrow is shown unless BACK_BUTTON was explicitly false, and it forwards to the
        // activity's back handling.
        subToolbar?.also {
            it.setTitle(R.string.CALLCONTROL_VIEW_TITLE)
            if (arguments?.getBoolean(BACK_BUTTON, true) == true) {
                it.setLeftButtonIcon(R.drawable.ic_arrow_back)
                it.setLeftButtonClickListener {
                    activity?.onBackPressed()
                }
            }
        }
        // Created per view and released in onDestroyView. Actions stay unusable between views.
        actionsAdapter = CallActionsAdapter2(requireContext())
        binding = FragmentCallControllBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The adapter is released and super is called before binding is cleared, so view teardown can
     * still reach the views.
     */
    override fun onDestroyView() {
        actionsAdapter.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again on this device type, the call is fetched once
        // more so the observer gets fresh data.
        if (!hidden && ApplicationSettings.preferencesManager.isDeviceGT890) {
            LogManager.d("[CALL][UI] getting call with id $identifier - 2")
            ccVM.getCall(identifier)
        }
    }

    /**
     * Observation stops while paused and resumes in onResume. The ticker stops here, and the next
     * observer update after resuming restarts it through checkTimer.
     */
    override fun onPause() {
        super.onPause()
        ccVM.getCallObservable(identifier).removeObserver(callObserver)
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        LogManager.d("[CALL][UI] observing for call with call id $identifier - 1")
        ccVM.getCallObservable(identifier).observe(getOrCreateViewLifecycleOwner(), callObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides any soft keyboard left open by the previous screen before the call controls
        // appear.
        val imm =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm?.isActive == true) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        animationTouchListener?.let {
            setupAnimations(it)
        }
        binding?.ccMinimizeButton?.setOnClickListener {
            CallControlManager.toggleView(show = false)
        }

        // no minimize button in CallActivity mode
        if (activity is CallActivity) {
            binding?.ccMinimizeButton?.visibility = View.GONE
        }

        binding?.callControlParticipantsList?.layoutManager = LinearLayoutManager(context)
        binding?.callControlParticipantsList?.adapter = participantsAdapter
        actionsAdapter.attach(binding!!.callControlActionsList)
        actionsAdapter.refresh()
        // The keypad is set up for DTMF only, with no length filter, delete or search. Each key is
        // sent to the call at once.
        binding?.callKeypad?.lengthFilterEnabled(false)
        binding?.callKeypad?.deleteVisibility(false)
        binding?.callKeypad?.searchVisibility(false)
        binding?.callKeypad?.onKeyEnteredListener = {
            ccVM.sendDtmf(it)
        }
        // A tap answers on the default device when possible. A long press always asks which device
        // to answer on, and the video button answers with video.
        binding?.callControlMainActions?.binding?.callBtn?.setOnClickListener {
            LogManager.d("[CALL][ACTIONS] ANSWER click action invoked")
            resetAnswerDevice()
            tryAnswer()
        }
        binding?.callControlMainActions?.binding?.callBtn?.setOnLongClickListener {
            LogManager.d("[CALL][ACTIONS] ANSWER long click action invoked")
            resetAnswerDevice()
            showAnswerDevices()
            true
        }
        binding?.callControlMainActions?.binding?.videoBtn?.setOnClickListener {
            LogManager.d("[CALL][ACTIONS] ANSWER video click action invoked")
            resetAnswerDevice()
            isVideo = true
            tryAnswer()
        }
        binding?.callControlMainActions?.binding?.rejectBtn?.setOnClickListener {
            LogManager.d("[CALL][ACTIONS] REJECT click action invoked")
            endCall()
        }
        binding?.callControlMainActions?.binding?.vmBtn?.setOnClickListener {
            LogManager.d("[CALL][ACTIONS] VOICEMAIL click action invoked")
            ccVM.sendToVoiceMail(identifier)
        }
        // Leaves keypad mode, restoring the lists and the connected button layout that the Keypad
        // action replaced.
        binding?.callControlMainActions?.binding?.keypadBtn?.setOnClickListener {
            LogManager.d("[CALL][ACTIONS] KEYPAD click action invoked")
            binding?.keypadHolder?.visibility = View.GONE
            binding?.callControlActionsList?.visibility = View.VISIBLE
            binding?.callControlParticipantsList?.visibility = View.VISIBLE
            binding?.callControlMainActions?.callType = CallControlView.CallType.Connected
        }
        actionsAdapter.actionTriggeredListener = {
            when (it) {
                // Replaces the action and participant lists with the keypad, and switches the main
                // buttons to the reject-with-keypad layout. The observer undoes this when the call
                // type changes.
                CallAction.Keypad -> {
                    binding?.keypadHolder?.visibility = View.VISIBLE
                    binding?.callControlActionsList?.visibility = View.GONE
                    binding?.callControlParticipantsList?.visibility = View.GONE
                    binding?.callControlMainActions?.callType = CallControlView.CallType.RejectWithKeypad
                }
                CallAction.AudioSpeaker,
                CallAction.AudioEarpiece,
                CallAction.AudioHeadset,
                CallAction.AudioBluetooth -> {
                    // With an audio menu the user picks a route from a titled list handled by
                    // AudioRouteListener. Without one, the view model toggles the route for this
                    // call.
                    if (ccVM.isAudioMenuAvailable()) {
                        val options = ccVM.getAvailableAudioRoutes()
                        val optionTitles = ArrayList<String>()
                        for (option in options) {
                            optionTitles.add(
                                    when (option) {
                                        SoftPhoneAudioRoute.Earpiece ->
                                            getString(R.string.CALLCONTROL_AUDIO_EARPIECE)
                                        SoftPhoneAudioRoute.Speaker ->
                                            getString(R.string.CALLCONTROL_AUDIO_SPEAKER)
                                        SoftPhoneAudioRoute.Bluetooth ->
                                            getString(R.string.CALLCONTROL_AUDIO_BLUETOOTH)
                                        SoftPhoneAudioRoute.AnalogHeadset ->
                                            getString(R.string.CALLCONTROL_AUDIO_HEADSET)
                                        else ->
                                            continue
                                    })
                        }
                        AlertManager.with(requireContext())
                                .optionSelectRequest("", optionTitles, options, AudioRouteListener(this@CallControlFragment))

                    } else {
                        ccVM.toggleAudioRoute(identifier)
                    }
                }
                CallAction.Microphone -> {
                    ccVM.setMute(!ccVM.getMute())
                }
                CallAction.Hold -> {
                    // Passes the opposite of the action's checked state, so the same button
                    // alternates between hold and resume.
                    ccVM.holdCall(identifier, !it.checked)
                }
                CallAction.Transfer -> {
                    // In CallActivity the call is first shown in the main frame and the
                    // full-screen UI closes. The transfer options are shown in both cases.
                    if (activity is CallActivity) {
                        MainFrameActivity.showIncomingCall(requireContext(), identifier)
                        LogManager.d("[CALL][UI] close call ui for transfer")
                        close(false)
                    }
                    showTransferOptions(it.transferOptions)
                }
                CallAction.RecordStart -> {
                    ccVM.recordCall(identifier, true)
                }
                CallAction.RecordStop -> {
                    ccVM.recordCall(identifier, false)
                }
                CallAction.MoveCall -> {
                    showMoveCallInfo()
                }
                CallAction.JoinCall -> {
                    showJoinCallInfo()
                }
                CallAction.Video -> {
                    ccVM.enableVideo()
                }
                else -> {
                }
            }
        }

        // Marks the starting call as viewed and starts observing it. With -1 the view is hidden
        // instead.
        ccVM.markCallViewed(true, identifier)
        updateIdentifier(identifier)

        // A tapped participant opens its contact details. In single-pane layout the call control
        // is also hidden so the details are visible.
        participantsAdapter.participantObservable = {
            if (flowControl()?.isDualPaneLayout == false) {
                flowControl()?.navigateToDetails(ServerContactInfoFragment2.create(it), false)
                CallControlManager.toggleView(show = false)
            } else {
                flowControl()?.navigateToDetails(ServerContactInfoFragment2.create(it), false)
            }
        }
    }


    fun setCallInfo(callInfo: CallInfo) {
        this.callInfo = callInfo
    }

    fun getCallInfo() = callInfo

    /**
     * For a new call, the previous call is unmarked and both participant rows are cleared before
     * the switch. The fetch is always forced for the new id.
     */
    fun setIdentifier(id: Int, newCall: Boolean = false) {
        LogManager.d("[CALL][UI] Setting call identifier to $id, newCall:$newCall")
        if (newCall) {
            ccVM.markCallViewed(false, identifier)
            participantsAdapter.updateFirstParticipant(null, null)
            participantsAdapter.updateSecondParticipant(null, null)
        }
        ccVM.markCallViewed(true, id)
        updateIdentifier(id, true)
    }

    /**
     * Minimal timing snapshot of the displayed call. It is kept apart from the observed model so
     * that the ticker can compute durations between observer updates.
     */
    inner class CallInfo(
            var callId: Int = -1,
            var connectedTime: Date? = null,
            var changeTime: Date? = null,
            var callState: CallStateType = CallStateType.UNKNOWN
    ) {

        fun copyInfoFromCall(call: CallControlInfo) {
            callId = call.callId
            connectedTime = call.startTime
            changeTime = call.stateChangeTime
            callState = call.callState
        }
    }

    /**
     * Display phase of the observed call, stored in callStateDisplay.
     */
    private enum class CallState {
        OLD_STATE, INTERMEDIATE_STATE, NEW_STATE, NONE
    }
}
