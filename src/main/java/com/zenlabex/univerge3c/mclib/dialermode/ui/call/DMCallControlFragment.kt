/*
 * Drives the in-call screen for one call id: it renders the call's participants, status, recording
 * colour, action buttons and running duration, and sends each button tap back to
 * DMCallControlViewModel. updateIdentifier moves callObserver onto the LiveData for the current id
 * and requests the call. Each emission refreshes the views, recomputes durationSec, starts or
 * stops a one-second Timer, and may schedule or cancel closing the screen. onResume attaches the
 * observer and onPause removes it and stops the timer. Once a MiniTouchHandler is assigned, its
 * gestures scale the view between expanded and minimized layouts by moving a guideline. Answer,
 * join, move and transfer choices go through AlertManager pickers whose callbacks call the view
 * model.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.call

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.databinding.FragmentCallControllBinding
import com.zenlabex.univerge3c.mclib.dialermode.navigation.DMMainFlowManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.dialermode.ui.contacts.DMDeviceContactInfoFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.dialpad.DMDialPadFragment
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.models.calls.CallTransferAction
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.call.CallActionsAdapter2
import com.zenlabex.univerge3c.mclib.ui.call.CallActivity
import com.zenlabex.univerge3c.mclib.ui.call.CallParticipantsAdapter
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.extensions.visible
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.CallStateHelper
import com.zenlabex.univerge3c.mclib.widgets.CallControlView
import com.zenlabex.univerge3c.mclib.widgets.ColorCircleDrawable
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizableBottomNavigationView
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class DMCallControlFragment : BaseFragment() {

    companion object {

        private const val IDENTIFIER = "IDENTIFIER"
        private const val BACK_BUTTON = "BACK_BUTTON"

        /**
         * Callers get a SubToolbarFragment that wraps this fragment, not the fragment itself. The
         * same bundle is set on both, so the wrapper also carries the identifier, the back-button
         * flag and the "FType" tag. The cast assumes SubToolbarFragment.create returns that type.
         */
        fun create(identifier: Int, showBackButton: Boolean = true): Fragment {
            val bundle = Bundle().apply {
                putInt(IDENTIFIER, identifier)
                putBoolean(BACK_BUTTON, showBackButton)
                putString("FType", "CallControl")
            }
            val fragment = DMCallControlFragment()
            fragment.arguments = bundle
            val subToolbarFragment = SubToolbarFragment.create(fragment)
            (subToolbarFragment as SubToolbarFragment).hideSubToolbar = true
            subToolbarFragment.arguments = bundle
            return subToolbarFragment
        }
    }

    /**
     * Holds -1 until arguments supply an id. Afterwards it changes only through updateIdentifier,
     * which also moves the observer to the new id's LiveData.
     */
    internal var identifier = -1
    /**
     * resetAnswerDevice clears this before every answer, so only the video button, which sets it
     * after the reset, answers with video.
     */
    private var isVideo = false
    /**
     * Null outside the view's lifetime, so most accesses use safe calls; the non-null assertions
     * appear only in onCreateView and onViewCreated, where the view exists.
     */
    private var binding: FragmentCallControllBinding? = null

    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    internal lateinit var ccVM: DMCallControlViewModel
    private lateinit var participantsAdapter: CallParticipantsAdapter
    private lateinit var actionsAdapter: CallActionsAdapter2

    /**
     * Seconds shown on screen. calculateDuration overwrites it on every emission and the timer
     * adds one per tick in between.
     */
    private var durationSec: Long = 0
    /**
     * Non-null only while ticking. startTimer checks for null, so repeated emissions never create
     * a second timer.
     */
    private var timer: Timer? = null

    /**
     * Assigned in setupAnimations and then mutated by the gesture callbacks, which reassign it to
     * the guideline so the layout picks up the new percent.
     */
    private lateinit var paramsGlMarginTop: ConstraintLayout.LayoutParams
    /**
     * Last state reported by onExpand; setupAnimations passes it to the handler so a re-registered
     * handler starts in the same state.
     */
    private var isExpanded = true

    /**
     * Lazy because requireContext needs an attached fragment; this and grayDrawable colour the
     * mini end button by call type.
     */
    private val redDrawable: ColorCircleDrawable by lazy {
        ColorCircleDrawable(requireContext().resources.getColor(R.color.KHangupButtonRed))
    }
    private val grayDrawable: ColorCircleDrawable by lazy {
        ColorCircleDrawable(requireContext().resources.getColor(R.color.KDisabledGray))
    }

    private val constraintSet = ConstraintSet()

    /**
     * Taken from the latest emission, with an empty string when the call has no number, and passed
     * to the transfer dial pad.
     */
    private var myNumber: String = ""

    /**
     * Assigning a non-null handler installs the gestures at once. onViewCreated installs them
     * again, so a handler set before the view existed is rebound to the real guideline.
     */
    var animationTouchListener: MinimizableBottomNavigationView.MiniTouchHandler? = null
        set(value) {
            field = value
            value?.let {
                setupAnimations(value)
            }
        }

    /**
     * Device used to answer: the view model's default after resetAnswerDevice, or the one picked
     * in showAnswerDevices.
     */
    private var answerDevice: UserAddressStatus? = null
    /**
     * Status text from the last emission; updateTimeDisplay reuses it in the mini description.
     */
    private var callState: String? = null

    /**
     * The contact-info and call-control view models are fetched through getViewModel, and the
     * profile model through getActivityViewModel. The participants adapter is told whether the
     * host is DMCallActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactInfoVM = getViewModel(ContactInfoViewModel::class.java)
        ccVM = getViewModel(DMCallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        participantsAdapter = CallParticipantsAdapter(requireContext(),
            activity is DMCallActivity)

        arguments?.let {
            identifier = it.getInt(IDENTIFIER, -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The back arrow is added only when BACK_BUTTON is true, which is also the default when
        // the flag is absent.
        subToolbar?.let {
            it.setTitle(R.string.CALLCONTROL_VIEW_TITLE)
            if (arguments?.getBoolean(BACK_BUTTON, true) == true) {
                it.setLeftButtonIcon(R.drawable.ic_arrow_back)
                it.setLeftButtonClickListener { activity?.onBackPressed() }
            }
        }

        actionsAdapter = CallActionsAdapter2(requireContext())
        binding = FragmentCallControllBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clearing binding means callbacks that run later, such as posted timer ticks or the delayed
     * close, find no views to touch.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only on devices flagged isDeviceGT890, the call is requested again each time the
        // fragment becomes visible.
        if (!hidden && ApplicationSettings.preferencesManager.isDeviceGT890) {
            LogManager.d("[CALL] getting call with id $identifier - 2")
            ccVM.getCall(identifier)
        }
    }

    /**
     * The display freezes while paused. The next emission after onResume recomputes the duration
     * and restarts the timer.
     */
    override fun onPause() {
        super.onPause()
        ccVM.getCallObservable(identifier).removeObserver(callObserver)
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        ccVM.getCallObservable(identifier).observe(
            getOrCreateViewLifecycleOwner(),
            callObserver
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides any soft keyboard left open by the previous screen, but only when the input method
        // reports it is active.
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null && imm.isActive) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        animationTouchListener?.let {
            setupAnimations(it)
        }

        // Minimizing asks DMCallControlManager to hide the view. Inside DMCallActivity the button
        // is removed instead.
        binding?.ccMinimizeButton?.setOnClickListener {
            DMCallControlManager.toggleView(
                show = false
            )
        }
        if (activity is DMCallActivity) {
            binding?.ccMinimizeButton?.visibility = View.GONE
        }

        binding?.callControlParticipantsList?.apply {
            layoutManager = LinearLayoutManager(this@DMCallControlFragment.context)
            adapter = participantsAdapter
        }

        actionsAdapter.attach(binding!!.callControlActionsList)
        actionsAdapter.refresh()

        // Each key pressed on the in-call keypad is sent as DTMF; length filtering, delete and
        // search are switched off for this use.
        binding?.callKeypad?.apply {
            lengthFilterEnabled(false)
            deleteVisibility(false)
            searchVisibility(false)
            onKeyEnteredListener = { key ->
                ccVM.sendDtmf(key)
            }
        }

        binding?.callControlMainActions?.let { callActions ->
            callActions.binding?.callBtn?.setOnClickListener {
                resetAnswerDevice()
                tryAnswer()
            }
            callActions.binding?.videoBtn?.setOnClickListener {
                resetAnswerDevice()
                isVideo = true
                tryAnswer()
            }
            callActions.binding?.rejectBtn?.setOnClickListener {
                ccVM.endCall(identifier)
            }
            callActions.binding?.vmBtn?.setOnClickListener {
                ccVM.sendToVoiceMail(identifier)
            }
            // Reverses the Keypad action: it restores the actions and participant lists and
            // returns the control view to Connected.
            callActions.binding?.keypadBtn?.setOnClickListener {
                binding?.keypadHolder?.visibility = View.GONE
                binding?.callControlActionsList?.visibility = View.VISIBLE
                binding?.callControlParticipantsList?.visibility = View.VISIBLE
                binding?.callControlMainActions?.callType = CallControlView.CallType.Connected
            }
        }

        actionsAdapter.actionTriggeredListener = {
            when (it) {
                // When the audio menu is available, a picker lists a name for each supported route
                // and returns the chosen route to DMCallControlAudioRouteListener. Routes outside
                // the four handled ones get no name. Without the menu, the route just toggles.
                CallAction.AudioSpeaker, CallAction.AudioHeadset, CallAction.AudioBluetooth, CallAction.AudioEarpiece -> {
                    if (ccVM.isAudioMenuAvailable()) {
                        val routesList = ArrayList<String>()
                        val availableRoutes = ccVM.getAvailableAudioRoutes()
                        for (route in availableRoutes) {
                            val routeName = when (route) {
                                SoftPhoneAudioRoute.Earpiece ->
                                    getString(R.string.CALLCONTROL_AUDIO_EARPIECE)
                                SoftPhoneAudioRoute.Speaker ->
                                    getString(R.string.CALLCONTROL_AUDIO_SPEAKER)
                                SoftPhoneAudioRoute.Bluetooth ->
                                    getString(R.string.CALLCONTROL_AUDIO_BLUETOOTH)
                                SoftPhoneAudioRoute.AnalogHeadset ->
                                    getString(R.string.CALLCONTROL_AUDIO_HEADSET)
                                else ->
                                    // unsupported audio route
                                    continue
                            }
                            routesList.add(routeName)
                        }
                        AlertManager.with(requireContext()).optionSelectRequest(
                            "",
                            routesList, availableRoutes, DMCallControlAudioRouteListener(this@DMCallControlFragment)
                        )
                    } else {
                        ccVM.toggleAudioRoute(identifier)
                    }
                }
                CallAction.Microphone -> {
                    // Flips mute, then requests the call again so the next emission refreshes the
                    // action states.
                    ccVM.setMute(!ccVM.getMute())
                    ccVM.getCall(identifier)
                }
                CallAction.Hold -> {
                    // it.checked reflects the current hold state, so passing its negation toggles
                    // hold.
                    ccVM.holdCall(identifier, !it.checked)
                }
                CallAction.Transfer -> {
                    // Inside DMCallActivity the main frame is first opened on this call and this
                    // screen is scheduled to close; the transfer picker is shown in both cases.
                    if (activity is DMCallActivity) {
                        DMMainFrameActivity.showIncomingCall(requireContext(), identifier)
                        close(false)
                    }
                    showTransferOptions(it.transferOptions)
                }
                // Swaps the lists for the DTMF keypad. The observer undoes this when the call type
                // stops being RejectWithKeypad.
                CallAction.Keypad -> {
                    binding?.keypadHolder?.visibility = View.VISIBLE
                    binding?.callControlActionsList?.visibility = View.GONE
                    binding?.callControlParticipantsList?.visibility = View.GONE
                    binding?.callControlMainActions?.callType =
                        CallControlView.CallType.RejectWithKeypad
                }
                CallAction.RecordStart ->
                    ccVM.recordCall(identifier, true)
                CallAction.RecordStop ->
                    ccVM.recordCall(identifier, false)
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
                    // Do nothing
                }
            }
        }

        // The call is requested once here, and updateIdentifier posts a second request together
        // with the observer once the participants list has been laid out.
        updateIdentifier(identifier)
        LogManager.d("[CALL] getting call with id $identifier - 1")
        ccVM.getCall(identifier)

        // Tapping a participant first hides the call control in single-pane layouts, then opens
        // device or server contact details depending on the cached info type. Nothing opens when
        // no info is cached.
        participantsAdapter.participantObservable = {
            flowControl()?.apply {
                if (!isDualPaneLayout) {
                    DMCallControlManager.toggleView(
                        show = false
                    )
                }
            }

            when (val info = contactInfoVM.getCachedInfo(it)) {
                null -> Unit
                is DeviceContactInfo -> flowControl()?.navigateToDetails(
                    DMDeviceContactInfoFragment.create(it),
                    false
                )
                else -> flowControl()?.navigateToDetails(
                    ServerContactInfoFragment2.create(it),
                    false
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private val callObserver = Observer<Resource<CallControlInfo>> { call ->
        if (call.status == Resource.Status.ERROR) {
            // An error means the id has no call, so the gesture handler is dismissed.
            LogManager.d("[CALL] call observable call not found")
            animationTouchListener?.dismiss(true)
        }

        // An error carries only the requested id, no call to show.
        call.data?.takeIf { call.status != Resource.Status.ERROR }?.let {
            myNumber = it.myNumber ?: ""
            // The title shows the call's group name when the view model has one, otherwise the
            // default call-control title.
            ccVM.getGroupName(it.callId)?.let { groupName ->
                subToolbar?.setTitle(groupName)
            } ?: subToolbar?.setTitle(R.string.CALLCONTROL_VIEW_TITLE) ?: Unit

            when (it) {
                is TWCallControlInfo -> {
                    it.firstParticipant.otherParty?.let { first ->
                        participantsAdapter.updateFirstParticipant(it, first)
                        binding?.ccMiniTitle?.text = first.displayName
                    }
                    it.secondParticipant.otherParty?.let { second ->
                        participantsAdapter.updateSecondParticipant(it, second)
                    }

                    val firstName =
                        it.firstParticipant.getDisplayNameWithNumber()
                            ?: requireContext().getString(R.string.UNKNOWN_CALLER_ID)
                    val secondName =
                        it.secondParticipant.getDisplayNameWithNumber()
                            ?: requireContext().getString(R.string.UNKNOWN_CALLER_ID)

                    binding?.ccMiniTitle?.text = "$firstName & $secondName"
                }
                else -> {
                    // In a single call only the first participant is filled, and the second is
                    // explicitly cleared.
                    it.otherParty?.let { otherParty ->
                        participantsAdapter.updateFirstParticipant(it, otherParty)
                    }

                    binding?.ccMiniTitle?.text = it.getDisplayNameWithNumber()
                        ?: requireContext().getString(R.string.UNKNOWN_CALLER_ID)
                    participantsAdapter.updateSecondParticipant(it, null)
                }
            }

            binding?.ccMiniTitle?.isSelected = true
            callState = getString(CallStateHelper.getCallStateResource(it))
            binding?.callControlStatus?.text = callState

            // Status and time turn red whenever recordingState is anything other than Unknown, and
            // go back to the theme's secondary text colour otherwise.
            if (it.recordingState != RecordType.Unknown) {
                binding?.callControlStatus?.setTextColor(Color.RED)
                binding?.callControlTime?.setTextColor(Color.RED)
            } else {
                binding?.callControlStatus?.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
                binding?.callControlTime?.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
            }

            // Check for updated list of actions for the call
            val cActions = ccVM.getCallActions(it.callId)
            // active control actions
            if (binding?.callControlMainActions?.callType == CallControlView.CallType.RejectWithKeypad &&
                cActions.first != CallControlView.CallType.RejectWithKeypad
            ) {
                // put the control view back to the call mode
                binding?.keypadHolder?.visibility = View.GONE
                binding?.callControlParticipantsList?.visibility = View.VISIBLE
            }
            // Set after the keypad check above, because that check compares the previous call type
            // with the new one.
            binding?.callControlMainActions?.callType = cActions.first
            actionsAdapter.activeActions = cActions.second

            // On disconnect the lists collapse and close(true) schedules the screen to close. Any
            // other type cancels a pending close, so a call that recovers keeps the screen open.
            if (cActions.first == CallControlView.CallType.Disconnected) {
                binding?.keypadHolder?.visibility = View.GONE
                binding?.callControlActionsList?.visibility = View.GONE
                binding?.callControlParticipantsList?.visibility = View.VISIBLE
                close(true)
            } else {
                stopClosing()
                binding?.callControlActionsList?.visibility = View.VISIBLE

                // A connected call whose myNumber differs from the registered SMP's address value
                // is schedule-closed, in the same way as a disconnect.
                if (cActions.first == CallControlView.CallType.Connected) {
                    ccVM.getRegisteredSmp()?.address?.value.let { myDeviceId ->
                        if (it.myNumber != myDeviceId) {
                            close(false)
                        }
                    }
                }
            }

            // The emitted callId can differ from the requested id; the fragment then follows the
            // new id.
            if (it.callId != identifier) {
                LogManager.d(LogManager.ModuleLayer.GUIVIEW,
                    "[CALL] changing identifier from $identifier to ${it.callId}")
                updateIdentifier(it.callId)
            }

            // active buttons
            when (cActions.first) {
                // The mini end button is grey and inert for a disconnected call; otherwise it is
                // red and ends the current identifier.
                CallControlView.CallType.Disconnected -> {
                    binding?.ccMiniEndButton?.setBackgroundDrawable(grayDrawable)
                    binding?.ccMiniEndButton?.setOnClickListener(null)
                }
                else -> {
                    binding?.ccMiniEndButton?.setBackgroundDrawable(redDrawable)
                    binding?.ccMiniEndButton?.setOnClickListener {
                        ccVM.endCall(
                            identifier
                        )
                    }
                }
            }

            // The duration is computed first so the display and a newly started timer begin from
            // the fresh value.
            calculateDuration(it)
            updateTimeDisplay()
            checkTimer(it.callState)
        }
    }

    /**
     * Connected or conference calls count from startTime; other states count from stateChangeTime.
     * A missing or zero startTime gives 0. For example, a connected call that started 90 000 ms
     * ago yields 90 seconds.
     */
    private fun calculateDuration(call: CallControlInfo) {
        val startTime = call.startTime
        val stateChangeTime = call.stateChangeTime

        val currentTime = Date()

        var duration: Long = 0

        if (startTime != null && startTime.time != 0L) {
            duration = if (call.callState == CallStateType.CONNECTED ||
                call.callState == CallStateType.CONFERENCE
            ) {
                (currentTime.time - startTime.time)
            } else { // Use state change time only if call has not yet been established
                stateChangeTime?.let {
                    (currentTime.time - it.time)
                } ?: 0
            }
        }

        // safeguard against invalid values -> set time to zero
        var newDurationSec: Long = 0
        // Durations below this threshold are converted from milliseconds to seconds. At or above
        // it, the cached value is kept for the non-running states listed and is reset to 0
        // otherwise.
        if (duration < 9223372036854775) {
            newDurationSec = duration / 1000
        } else if (listOf(
                CallStateType.DISCONNECTED, CallStateType.DIALING, CallStateType.CALLING,
                CallStateType.RINGING, CallStateType.FAILED
            ).contains(call.callState)
        ) {
            // keep the cached time for calls that are not running
            newDurationSec = durationSec
        }
        durationSec = newDurationSec
    }

    /**
     * The timer stops for states where the call is not running, BUSY included, and runs for every
     * other state.
     */
    private fun checkTimer(callState: CallStateType) {
        if (listOf(
                CallStateType.DISCONNECTED, CallStateType.DIALING, CallStateType.CALLING,
                CallStateType.RINGING, CallStateType.FAILED, CallStateType.BUSY
            ).contains(callState)
        ) {
            stopTimer()
        } else {
            startTimer()
        }
    }

    /**
     * When no timer exists, one is created that ticks every 1000 ms, starting immediately; when
     * one already exists, nothing happens.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer thread. The count wraps to 0 instead of overflowing,
                    // and both the count and the text are updated on the main looper, where the
                    // observer also writes the duration and views may be touched.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        durationSec = if (durationSec < Long.MAX_VALUE) {
                            durationSec + 1
                        } else {
                            0
                        }
                        updateTimeDisplay()
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so the field is cleared and startTimer
     * creates a fresh timer next time.
     */
    private fun stopTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Hides the call control and clears the flag so a later close can schedule again.
     */
    private val closeRunnable = Runnable {
        DMCallControlManager.hideCallControl()
        dismissInProgress.set(false)
    }
    /**
     * Set while a delayed close is pending, so repeated close calls schedule only one runnable.
     */
    private var dismissInProgress = AtomicBoolean(false)

    /**
     * A CallActivity host handles closing itself and gets the wait flag. Any other host ignores
     * wait and always hides the view after 2000 ms, posted on ccMiniDismiss.
     */
    private fun close(wait: Boolean) {
        if (activity is CallActivity) {
            (activity as CallActivity).close(wait)
        } else {
            if (!dismissInProgress.get()) {
                dismissInProgress.set(true)
                binding?.ccMiniDismiss?.postDelayed(closeRunnable, 2000)
            }
        }
    }

    /**
     * Cancels a close that close() scheduled, either in CallActivity or through the posted
     * runnable.
     */
    private fun stopClosing() {
        if (activity is CallActivity) {
            (activity as CallActivity).stopClosing()
        } else {
            if (dismissInProgress.get()) {
                binding?.ccMiniDismiss?.removeCallbacks(closeRunnable)
                dismissInProgress.set(false)
            }
        }
    }

    /**
     * Restores the default device and audio-only answering before every answer attempt.
     */
    private fun resetAnswerDevice() {
        answerDevice = ccVM.getDefaultDevice()
        isVideo = false
    }

    /**
     * Requires answerDevice and its address to be non-null; the assertions throw otherwise.
     */
    private fun proceedToAnswer() {
        ccVM.answerCall(answerDevice!!.address!!, identifier, isVideo)
    }

    /**
     * The call is answered at once only when the default device is the registered SMP; otherwise
     * the user picks a device first.
     */
    private fun tryAnswer() {
        if (ccVM.getRegisteredSmp() == answerDevice) {
            proceedToAnswer()
        } else {
            showAnswerDevices()
        }
    }

    /**
     * Without a binding, detached zero-size params are used so the gesture callbacks still have an
     * object to mutate.
     */
    private fun setupAnimations(animationTouchListener: MinimizableBottomNavigationView.MiniTouchHandler) {
        paramsGlMarginTop =
            binding?.guidelineCallTop?.let { it.layoutParams as ConstraintLayout.LayoutParams }
                ?: ConstraintLayout.LayoutParams(0, 0)

        animationTouchListener.addGestureListener("CallControl",
            object : MinimizableBottomNavigationView.GestureEvents {
                override fun onSwipe(percentage: Float) {
                    // Do nothing
                }

                override fun onDismiss() {
                    // Do nothing
                }

                override fun forceDismiss() {
                    // Do nothing
                }

                // Both holders are shown and disabled while dragging. At percentage 0.5 the
                // guideline sits at 0.5 and both alphas are 0.1. At 0.2 the guideline sits at 0.8,
                // the expanded alpha is 0.4 and the minimized alpha is 0.
                override fun onScale(percentage: Float) {
                    binding?.callControlExpandedHolder?.isEnabled = false
                    binding?.callControlMinimizedHolder?.isEnabled = false

                    binding?.callControlExpandedHolder?.visible()
                    binding?.callControlMinimizedHolder?.visible()

                    paramsGlMarginTop.guidePercent = max(0f, 1 - percentage)
                    binding?.guidelineCallTop?.layoutParams = paramsGlMarginTop
                    binding?.callControlExpandedHolder?.alpha = max(0f, 0.6f - percentage)
                    binding?.callControlMinimizedHolder?.alpha = max(0f, percentage - 0.4f)
                }

                override fun onClick(view: View, event: MotionEvent) {
                    // Do nothing
                }

                // When the gesture ends the layout snaps fully to one state, and only the visible
                // holder is enabled.
                override fun onExpand(expanded: Boolean) {
                    isExpanded = expanded
                    paramsGlMarginTop.guidePercent = if (expanded) 1f else 0.0f
                    binding?.guidelineCallTop?.layoutParams = paramsGlMarginTop
                    binding?.callControlExpandedHolder?.alpha = if (expanded) 1f else 0f
                    binding?.callControlMinimizedHolder?.alpha = if (expanded) 0f else 1f

                    if (expanded) {
                        binding?.callControlExpandedHolder?.isEnabled = true
                        binding?.callControlMinimizedHolder?.isEnabled = false
                    } else {
                        binding?.callControlExpandedHolder?.isEnabled = false
                        binding?.callControlMinimizedHolder?.isEnabled = true
                    }
                }
            })

        // Gives the handler the fragment's last known state, so both agree after re-registration.
        animationTouchListener.isExpanded = isExpanded

        // The mini dismiss button dismisses through the handler, not through close().
        binding?.ccMiniDismiss?.setOnClickListener {
            animationTouchListener.dismiss()
        }
    }

    /**
     * Each device is labelled "alias(address)". The label of the current answerDevice is passed as
     * the preselected entry, and picking a device answers with it immediately.
     */
    private fun showAnswerDevices() {
        var answerDeviceCurrentName: String? = null

        val answerDevices = ccVM.getActiveDevices(false)
        val answerDevicesNames = arrayListOf<String>().apply {
            for (device in answerDevices) {
                add("${device.aliasName}(${device.address!!.value})")
                if (device == answerDevice) {
                    answerDeviceCurrentName = "${device.aliasName}(${device.address!!.value})"
                }
            }
        }

        AlertManager.with(requireContext()).optionSelectRequest(
            getString(R.string.ACTION_ANSWER_WITH_TITLE),
            answerDevicesNames, answerDevices, answerDeviceCurrentName
        ) { answerDevice = it; proceedToAnswer() }
    }

    /**
     * Labels follow the order of joinCallInfo, so the picked entry is the call joined with the
     * current identifier.
     */
    private fun showJoinCallInfo() {
        val joinCallInfo = ccVM.getJoinCallInfo(identifier)
        val callsList = arrayListOf<String>()

        for (call in joinCallInfo) {
            callsList.add(call.getDisplayNameWithNumber() ?: getString(R.string.UNKNOWN_CALLER_ID))
        }

        AlertManager.with(requireContext()).optionSelectRequest(
            getString(R.string.ACTION_CHOICEJOINCALLNUMBER_TITLE),
            callsList, joinCallInfo
        ) {
            ccVM.joinCalls(identifier, it.callId)
        }
    }

    /**
     * Labels use the AddressHelper name when there is one, otherwise the alias, or the display
     * name when the alias is null, followed by the address in parentheses. Each info needs a
     * non-null address.
     */
    private fun showMoveCallInfo() {
        val moveCallInfo = ccVM.getMoveCallInfo(identifier)
        val regSIPsList = arrayListOf<String>()

        // Build list strings
        for (info in moveCallInfo) {
            val moveCallDeviceName = AddressHelper.getName(info)
            if (moveCallDeviceName == null) {
                info.aliasName?.let {
                    regSIPsList.add("$it(${info.address!!.value})")
                } ?: regSIPsList.add(
                    "${info.displayName}(${info.address!!.value})"
                )
            } else {
                regSIPsList.add(moveCallDeviceName)
            }
        }

        // Observe selection
        AlertManager.with(requireContext()).optionSelectRequest(
            getString(R.string.ACTION_CHOICEMOVECALLNUMBER_TITLE),
            regSIPsList, moveCallInfo
        ) {
            ccVM.moveCall(identifier, it.address!!)
        }
    }

    /**
     * Names are built in the same order as options, so the picker maps each label back to its
     * action.
     */
    private fun showTransferOptions(options: ArrayList<CallTransferAction>) {
        val transferNames = arrayListOf<String>()
        for (action in options) {
            transferNames.add(getString(action.titleResID))
        }

        AlertManager.with(requireContext()).optionSelectRequest(
            getString(R.string.CALLCONTROL_TRANSFER),
            transferNames, options
        ) {
            when (it) {
                    CallTransferAction.Blind -> {
                        // Blind and Attended both open the transfer dial pad in the Communication
                        // primary pane and differ only in the boolean passed to createForTransfer.
                        // The call control stays visible only in a dual-pane layout.
                        flowControl()?.navigateToDetailsInPrimary(
                            DMMainFlowManager.DMPrimary.Communication.tag,
                            DMDialPadFragment.createForTransfer(identifier, myNumber, true),
                            true
                        )

                        DMCallControlManager.toggleView(
                            show = flowControl()?.isDualPaneLayout == true
                        )
                    }
                    CallTransferAction.Attended -> {
                        flowControl()?.navigateToDetailsInPrimary(
                            DMMainFlowManager.DMPrimary.Communication.tag,
                            DMDialPadFragment.createForTransfer(identifier, myNumber, false),
                            true
                        )

                        DMCallControlManager.toggleView(
                            show = flowControl()?.isDualPaneLayout == true
                        )
                    }
                    CallTransferAction.CompleteTransfer -> {
                        // The same list is reused for the second picker. Anonymous parties show as
                        // unknown caller, and entries with an empty name are left out of both lists.
                        transferNames.clear()
                        // After the filter, names are added in the same order as the remaining
                        // entries, so the picker's index i refers to completeTransferCallInfo
                        // entry i.
                        val completeTransferCallInfo = ccVM.getCompleteTransferCallInfo(identifier)
                        completeTransferCallInfo.removeAll { it.otherParty?.isAnonymous != true && it.getDisplayNameWithNumber().isNullOrEmpty() }
                        for (info in completeTransferCallInfo) {
                            if (info.otherParty?.isAnonymous == true) {
                                transferNames.add(
                                    getString(R.string.UNKNOWN_CALLER_ID)
                                )
                            } else if (!info.getDisplayNameWithNumber().isNullOrEmpty()) {
                                transferNames.add(info.getDisplayNameWithNumber() ?: "")
                            }
                        }

                        AlertManager.with(requireContext())
                            .optionSelectRequest(
                                getString(R.string.CALLCONTROL_COMPLETETRANSFER),
                                transferNames,
                                completeTransferCallInfo
                            ) { selected ->
                                ccVM.completeTransfer(identifier, selected.callId)
                            }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
    }

    /**
     * Hours appear only when non-zero, and minutes are zero-padded only in that form or when they
     * reach 10. For example, 65 s shows as 1:05, 725 s as 12:05 and 3725 s as 1:02:05.
     */
    internal fun updateTimeDisplay() {
        val hours = durationSec / 3600
        val minutes = (durationSec / 60) % 60
        val seconds = durationSec % 60

        val time = if (0L == hours) {
            if (minutes < 10) {
                "%d:%02d".format(minutes, seconds)
            } else {
                "%02d:%02d".format(minutes, seconds)
            }
        } else {
            "%d:%02d:%02d".format(hours, minutes, seconds)
        }

        binding?.callControlTime?.text = time
        // The mini view shows the status together with the time, for example "Connected (1:05)";
        // the status part prints as null before the first emission.
        binding?.ccMiniDescription?.text = "$callState ($time)"
    }

    /**
     * Public entry point for switching the call shown; it performs the same observer hand-over as
     * an id change coming from an emission.
     */
    fun setIdentifier(id: Int) {
        updateIdentifier(id)
    }

    /**
     * The observer is removed from the old id's LiveData before the id changes. The new
     * observation and call request are posted to the participants list, so they run only when that
     * view exists.
     */
    private fun updateIdentifier(newId: Int) {
        LogManager.d("[CALL] updating identifier - old call id:$identifier - new call id:$newId")
        ccVM.getCallObservable(identifier).removeObserver(callObserver)

        identifier = newId
        binding?.callControlParticipantsList?.post {
            ccVM.getCallObservable(identifier).observe(
                getOrCreateViewLifecycleOwner(),
                callObserver
            )
            LogManager.d("[CALL] getting call with id $identifier - 3")
            ccVM.getCall(identifier)
        }
    }
}
