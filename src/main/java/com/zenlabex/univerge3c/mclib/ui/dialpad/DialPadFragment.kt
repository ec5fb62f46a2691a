/*
 * Dial pad screen that lets the user type a number, narrows a contact list to match it, and either
 * starts a new call or transfers an existing one. onCreate reads callId, myNumber and
 * isBlindTransfer from the arguments; while callId stays at INVALID_CALL_ID the screen is in plain
 * dialing mode. onViewCreated wires the buttons, observers and a TextWatcher. Every change to the
 * text field refilters contactsAdapter, whose callback shows or hides the empty label. Scrolling
 * the list hides the keypad with a constraint animation that isDialpadHidden tracks, and binding
 * may only be touched between onCreateView and onDestroyView.
 */
package com.zenlabex.univerge3c.mclib.ui.dialpad

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentDialpadBinding
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.dialpad.DialPadContact
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.call.CallControlManager
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.CallHistoryViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.widgets.CallControlView
import com.zenlabex.univerge3c.mclib.widgets.ColorCircleDrawable

class DialPadFragment : BaseFragment() {

    private lateinit var preferenceVM: PreferencesViewModel

    private lateinit var callUtility: CallUtility

    private lateinit var contactsAdapter: DialpadContactsAdapter

    /**
     * Only shown to the user, in the attended-transfer confirmation message.
     */
    private var myNumber = ""
    /**
     * In transfer mode, chooses blindTransfer over attendedTransfer when the call button is
     * pressed.
     */
    private var isBlindTransfer = false

    /**
     * On SUCCESS it replaces the adapter items with the group's contacts, treating contactsInfo as
     * a list of DialPadContact. It then reapplies the current input so a reload keeps the list
     * filtered. Loading and error statuses change nothing.
     */
    private val groupContactsObserver = Observer<Resource<BaseContactGroup>> { response ->
        when (response.status) {
            Resource.Status.SUCCESS -> {
                response.data?.let {
                    @Suppress("UNCHECKED_CAST")
                    contactsAdapter.setItems(it.contactsInfo as ArrayList<DialPadContact>, null)
                    // Re-runs the filter with the typed number whenever the group list reloads.
                    contactsAdapter.filterWithQuerySize(binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()) { size, searchSize ->
                        updateUiListVisibility(size, searchSize)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Picking a contact filters by its number, copies the number into the field, slides the keypad
     * back in and puts the cursor at the end. A null numberValue filters with an empty query and
     * leaves the cursor at 0. The setText call also fires afterTextChanged, so the filter runs a
     * second time with the same text.
     */
    private val contactSelectedObserver = Observer<BaseInfo?> { item ->
        (item as? DialPadContact)?.let {
            contactsAdapter.filterWithQuerySize(it.numberValue ?: "") { size, searchSize ->
                updateUiListVisibility(size, searchSize)
            }
            binding.dialpad.dialPadHeaderBinding.dialInput.setText(it.numberValue)
            isDialpadHidden = false
            animate(false)
            binding.dialpad.dialPadHeaderBinding.dialInput.setSelection(it.numberValue?.length ?: 0)
        }
    }

    /**
     * The empty label shows only when nothing matched a non-empty search. For example (0, 3) shows
     * it, while (0, 0) and (2, 3) hide it.
     */
    internal fun updateUiListVisibility(size: Int, searchSize: Int) {
        binding.emptyText.visibility = if (size == 0 && searchSize > 0) View.VISIBLE else View.GONE
    }

    /**
     * The view models come from the activity scope, so their state is shared with other screens of
     * the same activity. Without arguments, the defaults keep plain dialing mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        historyVM = getActivityViewModel(CallHistoryViewModel::class.java)
        contactsAdapter = DialpadContactsAdapter(requireContext())
        arguments?.let {
            callId = it.getInt(CALL_ID, INVALID_CALL_ID)
            myNumber = it.getString(MY_NUMBER, "")
            isBlindTransfer = it.getBoolean(BLIND_TRANSFER, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The back arrow is added only in transfer mode, where it returns to the call that is
        // being transferred.
        getSubToolbar()?.run {
            setTitle(R.string.DIALPAD_TAB_TITLE)
            if (callId != INVALID_CALL_ID) {
                setLeftButtonIcon(R.drawable.ic_arrow_back)
                setLeftButtonClickListener { flowControl()?.onBackPressed() }
            }
        }

        viewModel = getActivityViewModel(DialPadViewModel::class.java)

        getActivityViewModel(ContactGroupsViewModel::class.java)

        _binding = FragmentDialpadBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Dropping the binding lets the old view hierarchy be released; any later access through
     * binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        preferenceVM.updateStatus()
        // A pending number fills the field once and is then cleared, so a later resume doesn't
        // overwrite what the user typed.
        numberToDialFromOutside?.let {
            binding.dialpad.dialPadHeaderBinding.dialInput.setText(it)
            numberToDialFromOutside = null
        }
    }

    /**
     * Keeps only digits, '*', '+' and '#', so "+1 (555) 010-0199" becomes "+15550100199". It
     * writes to the view, so it must run while the view exists.
     */
    fun setNumber(number: String) {
        val formatedNumber = number.replace("[^*+#0-9]".toRegex(), "")
        binding.dialpad.dialPadHeaderBinding.dialInput.setText(formatedNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than in onCreate because it needs viewLifecycleOwner.
        callUtility = CallUtility(
            callControlVM, myProfileVM, viewLifecycleOwner, this
        )
        binding.dialpadActions.updateType(CallControlView.CallType.SimpleCall)
        binding.keyboardCloseButton.background =
            ColorCircleDrawable(ThemeManager.getColorForAttr(R.attr.callControlButtonSelectedBackground))
        binding.contactsList.let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = contactsAdapter
        }
        contactsAdapter.onItemClickObservable.observe(viewLifecycleOwner, contactSelectedObserver)
        preferenceVM.statusObservable.observe(viewLifecycleOwner) {
            // The video-capable button set is shown only in plain dialing mode and only when the
            // status value is true. Transfers always use SimpleCall.
            val type = if (callId == INVALID_CALL_ID && it!!) {
                CallControlView.CallType.SimpleCallWithVideo
            } else {
                CallControlView.CallType.SimpleCall
            }
            binding.dialpadActions.updateType(type)
        }
        // Requests a fresh status so the observer above receives a value for this view.
        preferenceVM.updateStatus()

        // With an empty field, the button refills it with historyVM's last number instead of
        // calling, which acts as redial.
        binding.dialpadActions.binding.callBtn.setOnClickListener {
            val number = binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()
            if (number.isNotEmpty()) {
                if (callId != INVALID_CALL_ID) {
                    if (isBlindTransfer) {
                        // With isApproveCall set, the transfer runs only from the confirmation
                        // callback; otherwise it runs at once.
                        if (preferences.isApproveCall) {
                            AlertManager.with(requireContext()).showConfirmation(
                                String.format(getString(R.string.ALERT_CONFIRMCALL_BLIND_TRANSFER), number)
                            ) {
                                callControlVM.blindTransfer(callId, number)
                                flowControl()?.onBackPressed()
                                flowControl()?.onBackPressed()
                                // close this and callControl
                            }
                        } else {
                            callControlVM.blindTransfer(callId, number)
                            flowControl()?.onBackPressed()
                            flowControl()?.onBackPressed()
                            // close this and callControl
                        }
                    } else {
                        if (preferences.isApproveCall) {
                            AlertManager.with(requireContext()).showConfirmation(
                                String.format(getString(R.string.ALERT_CONFIRMCALL_TITLE), number),
                                String.format(getString(R.string.ALERT_CONFIRMCALL_MESSAGE), myNumber), {
                                    // After an attended transfer starts, the app switches to the
                                    // Communication section and opens call control for
                                    // CallControlInfo.temp_call_id.
                                    callControlVM.attendedTransfer(callId, number)
                                    (flowControl() as? MainFlowManager)?.navigateTo(
                                        MainFlowManager.Primary.Communication
                                    )
                                    CallControlManager.showCallControl(CallControlInfo.temp_call_id)
                                })
                        } else {
                            callControlVM.attendedTransfer(callId, number)
                            (flowControl() as? MainFlowManager)?.navigateTo(MainFlowManager.Primary.Communication)
                            CallControlManager.showCallControl(CallControlInfo.temp_call_id)
                        }
                    }
                } else {
                    // The field is cleared and the empty label hidden before tryCall starts the
                    // outgoing call with the typed number.
                    binding.dialpad.dialPadHeaderBinding.dialInput.setText("")
                    binding.emptyText.visibility = View.GONE
                    callUtility.tryCall(null, Address(null, NumberType.NUMBER.value, number))
                }
                // This runs right after the branch above, so in confirmation cases the field is
                // cleared as soon as the dialog is shown, whether or not the user confirms.
                binding.dialpad.dialPadHeaderBinding.dialInput.setText("")
                binding.emptyText.visibility = View.GONE
            } else {
                binding.dialpad.dialPadHeaderBinding.dialInput.setText(historyVM.getLastNumber())
            }
        }

        // Long press and the video button are wired only in plain dialing mode.
        if (callId == INVALID_CALL_ID) {
            binding.dialpadActions.binding.callBtn.setOnLongClickListener {
                val number = binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()
                if (number.isNotEmpty()) {
                    binding.dialpad.dialPadHeaderBinding.dialInput.setText("")
                    binding.emptyText.visibility = View.GONE
                    // A long press opens the device chooser instead of calling directly. Returning
                    // true consumes the event, so the normal click doesn't also fire.
                    callUtility.showCallDevices(null, Address(null, NumberType.NUMBER.value, number))
                }
                true
            }

            binding.dialpadActions.binding.videoBtn.setOnClickListener {
                val number = binding.dialpad.dialPadHeaderBinding.dialInput.text.toString()
                if (number.isNotEmpty()) {
                    binding.dialpad.dialPadHeaderBinding.dialInput.setText("")
                    binding.emptyText.visibility = View.GONE
                    callUtility.tryCall(null, Address(null, NumberType.NUMBER.value, number), true)
                }
            }
        }

        // Tapping the dial pad container moves the main flow to the Search section.
        binding.dialpad.setOnClickListener {
            (flowControl() as? MainFlowManager)?.navigateTo(MainFlowManager.Primary.Search)
        }

        // The first lambda answers true while the keypad is visible. The second hides the keypad,
        // but only if it is showing and the list has at least one item to scroll to.
        binding.contactsList.setListeners({ !isDialpadHidden }, {
            if (!isDialpadHidden && contactsAdapter.itemCount > 0) {
                isDialpadHidden = true
                animate(true)
            }
        })

        binding.keyboardCloseButton.setOnClickListener {
            isDialpadHidden = false
            animate(false)
        }

        // The observer is registered before getGroup() is called, so the loaded group reaches
        // groupContactsObserver.
        viewModel.groupObservable.observe(
            viewLifecycleOwner, groupContactsObserver
        )
        binding.dialpad.dialPadHeaderBinding.dialInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only afterTextChanged is used. Typed and programmatic changes alike refilter the
            // list and update the empty label.
            override fun afterTextChanged(s: Editable?) {
                contactsAdapter.filterWithQuerySize(s.toString()) { size, searchSize ->
                    updateUiListVisibility(size, searchSize)
                }
            }
        })
        viewModel.getGroup()
    }

    /**
     * Tracks the keypad state so that repeated scroll events don't restart the hide animation.
     */
    private var isDialpadHidden = false

    /**
     * Copies the current constraints, then moves only the keypad's top anchor: to the parent's
     * bottom when hiding, or to guidelineTop when showing.
     */
    private fun animate(hide: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.dialParent)
        constraintSet.clear(binding.dialpad.id, ConstraintSet.TOP)
        // When hiding, the dial pad's top is attached to the parent's bottom so it slides out of view
        constraintSet.connect(
            binding.dialpad.id,
            ConstraintSet.TOP,
            if (hide) ConstraintSet.PARENT_ID else binding.guidelineTop.id,
            ConstraintSet.BOTTOM,
            0
        )
        val transition: TransitionSet = AutoTransition()
        transition.duration = 200
        // beginDelayedTransition must run before applyTo so that the constraint change is animated
        // over 200 ms instead of jumping.
        TransitionManager.beginDelayedTransition(binding.dialParent, transition)
        constraintSet.applyTo(binding.dialParent)
    }

    private lateinit var viewModel: DialPadViewModel

    /**
     * Consumed and reset in onResume.
     */
    private var numberToDialFromOutside: String? = null

    private lateinit var historyVM: CallHistoryViewModel

    internal lateinit var callControlVM: CallControlViewModel

    /**
     * Read from ApplicationSettings on every access, so a change to isApproveCall applies at the
     * next call-button press.
     */
    private val preferences: PreferenceManager
        get() = ApplicationSettings.preferencesManager

    private lateinit var myProfileVM: UserProfileViewModel

    /**
     * Stays INVALID_CALL_ID unless the fragment was created by createForTransfer; every mode check
     * compares against that value.
     */
    internal var callId = INVALID_CALL_ID

    private var _binding: FragmentDialpadBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {

        /**
         * No arguments are set, so the wrapped fragment opens in plain dialing mode.
         */
        fun create(): Fragment {
            return SubToolbarFragment.create(DialPadFragment())
        }

        /**
         * The same bundle is given to both the dial pad and its SubToolbarFragment wrapper, so
         * each can read the transfer settings.
         */
        fun createForTransfer(callId: Int, myNumber: String, blind: Boolean): Fragment {
            val fragment = DialPadFragment()
            val bundle = Bundle().apply {
                putString("FType", "DialPadTransfer")
                putInt(CALL_ID, callId)
                putString(MY_NUMBER, myNumber)
                putBoolean(BLIND_TRANSFER, blind)
            }
            fragment.arguments = bundle
            return SubToolbarFragment.create(fragment).apply {
                arguments = bundle
            }
        }

        private const val CALL_ID = "CALL_ID"
        private const val BLIND_TRANSFER = "BLIND_TRANSFER"
        private const val MY_NUMBER = "MY_NUMBER"
        /**
         * Used only as the marker for no call to transfer.
         */
        private const val INVALID_CALL_ID = -10
    }

}
