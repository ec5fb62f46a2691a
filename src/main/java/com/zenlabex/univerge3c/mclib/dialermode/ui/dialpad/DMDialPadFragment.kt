/*
 * Shows a dial pad that either places a new call or transfers an existing call to the typed
 * number. The arguments set the mode: a call id other than INVALID_CALL_ID turns the call button
 * into a blind or attended transfer, while any other case dials through DMCallUtility and also
 * wires long-press device choice and the video button. View models scoped to the activity supply
 * the status flag that picks the button layout, the last dialled number and the transfer actions.
 * Arguments are read in onCreate, before onViewCreated branches on callId.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.dialpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.databinding.FragmentDialpadBinding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.navigation.DMMainFlowManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallControlFragment
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallHistoryViewModel
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.widgets.CallControlView

class DMDialPadFragment : BaseFragment() {

    companion object {

        private const val CALL_ID = "CALL_ID"
        private const val MY_NUMBER = "MY_NUMBER"
        private const val BLIND_TRANSFER = "BLIND_TRANSFER"
        /**
         * Sentinel for dial mode; any other stored call id makes the fragment act as a transfer
         * target.
         */
        private const val INVALID_CALL_ID = -10

        fun create(): Fragment = SubToolbarFragment.create(DMDialPadFragment())

        /**
         * The same Bundle is set on both the inner dial pad and its SubToolbarFragment wrapper, so
         * either fragment can read the transfer arguments; the "FType" entry is not read in this
         * class.
         */
        fun createForTransfer(callId: Int, myNumber: String, blind: Boolean): Fragment {
            val args = Bundle().apply {
                putString("FType", "DialPadTransfer")
                putInt(CALL_ID, callId)
                putString(MY_NUMBER, myNumber)
                putBoolean(BLIND_TRANSFER, blind)
            }
            return SubToolbarFragment.create(DMDialPadFragment().apply {
                arguments = args
            }).apply {
                arguments = args
            }
        }
    }

    private val preferences get() = ApplicationSettings.preferencesManager

    private var _binding: FragmentDialpadBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var myProfileVM: UserProfileViewModel

    private lateinit var historyVM: DMCallHistoryViewModel

    private var myNumber = ""
    private var callId: Int = INVALID_CALL_ID
    private var isBlindTransfer: Boolean = false

    lateinit var callControlVM: DMCallControlViewModel
    private lateinit var preferenceVM: PreferencesViewModel
    private lateinit var callUtility: DMCallUtility

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        callControlVM = getActivityViewModel(DMCallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        historyVM = getActivityViewModel(DMCallHistoryViewModel::class.java)

        // When create() was used there are no arguments, so the defaults keep callId at
        // INVALID_CALL_ID and the screen runs in dial mode.
        arguments?.let {
            callId = it.getInt(CALL_ID, INVALID_CALL_ID)
            myNumber = it.getString(MY_NUMBER, "")
            isBlindTransfer = it.getBoolean(BLIND_TRANSFER, false)
        }

        // Built after callControlVM is fetched, because the utility receives that view model.
        callUtility = DMCallUtility(callControlVM, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        subToolbar?.setTitle(R.string.DIALPAD_TAB_TITLE)
        _binding = FragmentDialpadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        preferenceVM.updateStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets a starting button layout before the status observer delivers its first value.
        binding.dialpadActions.updateType(CallControlView.CallType.SimpleCall)

        // The video variant appears only in dial mode with a true status; in transfer mode the
        // layout always stays SimpleCall.
        preferenceVM.statusObservable.observe(viewLifecycleOwner) { value ->
            if (callId == INVALID_CALL_ID && value) {
                binding.dialpadActions.updateType(CallControlView.CallType.SimpleCallWithVideo)
            } else {
                binding.dialpadActions.updateType(CallControlView.CallType.SimpleCall)
            }
        }

        // Requests a fresh status right after the observer is registered so the layout is updated.
        preferenceVM.updateStatus()

        binding.dialpadActions.binding.callBtn.setOnClickListener {
            val num = binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()

            val hasInput = num.isNotEmpty()

            // An empty input turns the press into a redial prefill: the last number from historyVM
            // is put into the field and nothing is called.
            if (hasInput) {
                if (callId != INVALID_CALL_ID) { // transfer
                    if (isBlindTransfer) {
                        // With the approve-call preference on, the transfer runs only from the
                        // confirmation callback; otherwise it runs at once with the same steps.
                        if (preferences.isApproveCall) {
                            val text =
                                String.format(getString(R.string.ALERT_CONFIRMCALL_BLIND_TRANSFER), num)
                            AlertManager.with(requireContext())
                                .showConfirmation(text) {
                                    callControlVM.blindTransfer(callId, num)

                                    flowControl()?.onBackPressed()
                                    flowControl()?.onBackPressed()
                                }
                        } else {
                            callControlVM.blindTransfer(callId, num)

                            flowControl()?.onBackPressed()
                            flowControl()?.onBackPressed()
                        }
                    } else {
                        if (preferences.isApproveCall) {
                            val text = String.format(getString(R.string.ALERT_CONFIRMCALL_TITLE), num)
                            // The title carries the dialled number and the message carries the
                            // caller's own number, which is an empty string when no arguments gave
                            // one.
                            val msg = String.format(getString(R.string.ALERT_CONFIRMCALL_MESSAGE), myNumber)
                            AlertManager.with(requireContext())
                                .showConfirmation(text, msg) {
                                    callControlVM.attendedTransfer(callId, num)
                                    // After an attended transfer starts, the call control screen
                                    // for CallControlInfo.temp_call_id is opened in the
                                    // Communication primary section rather than navigating back.
                                    flowControl()?.navigateToDetailsInPrimary(
                                        DMMainFlowManager.DMPrimary.Communication.tag,
                                        DMCallControlFragment.create(CallControlInfo.temp_call_id),
                                        true
                                    )
                                }
                        } else {
                            callControlVM.attendedTransfer(callId, num)
                            flowControl()?.navigateToDetailsInPrimary(
                                DMMainFlowManager.DMPrimary.Communication.tag,
                                DMCallControlFragment.create(CallControlInfo.temp_call_id),
                                true
                            )
                        }
                    }
                } else {
                    // Dial mode hands the number to DMCallUtility as a plain NUMBER-type Address
                    // with no first field.
                    callUtility.tryCall(Address(null, NumberType.NUMBER.value, num))
                }
                // Cleared after every non-empty press; confirmation callbacks captured num
                // earlier, so clearing does not change the number they use.
                binding.dialpad.dialPadHeaderBinding.dialInput.setText("")
            } else {
                binding.dialpad.dialPadHeaderBinding.dialInput.setText(historyVM.getLastNumber())
            }
        }

        // Long-press and video handlers are set only in dial mode; in transfer mode they remain
        // unset.
        if (callId == INVALID_CALL_ID) {
            binding.dialpadActions.binding.callBtn.setOnLongClickListener {
                val num = binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()

                if(num.isNotEmpty()) {
                    callUtility.showCallDevices(Address(null, NumberType.NUMBER.value, num))
                }
                // Returning true marks the long press as consumed, so the click listener does not
                // also fire.
                true
            }

            binding.dialpadActions.binding.videoBtn.setOnClickListener {
                val num = binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()

                if (num.isNotEmpty()) {
                    // Same Address as the call button, but the extra true argument is passed only
                    // from the video button.
                    callUtility.tryCall(Address(null, NumberType.NUMBER.value, num), true)
                }
            }
        }

        // Hides the dial pad's search in both dial and transfer modes.
        binding.dialpad.searchVisibility(false)
    }
}
