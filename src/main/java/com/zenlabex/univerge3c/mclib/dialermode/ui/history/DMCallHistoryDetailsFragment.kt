/*
 * Shows the details of one call-history entry and lets the user call back by voice or video.
 * onCreate reads an identifier from the arguments. onViewCreated subscribes to the history view
 * model's observable for that entry, then asks the view model to load it. Each successful result
 * fills the layout through updateUI, which stores the entry, shows the call button when a number
 * exists and asks the preferences view model to refresh its status. That status observer then
 * shows or hides the video button.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.databinding.FragmentCallHistoryDetailsBinding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallHistoryViewModel
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.HistoryHelper

class DMCallHistoryDetailsFragment : BaseFragment() {
    private var _binding: FragmentCallHistoryDetailsBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentCallHistoryDetailsBinding get() = _binding!!
    private lateinit var viewModel: DMCallHistoryViewModel
    private var identifier: String? = null
    /**
     * Holds the last entry shown; the click listeners read the number from here when tapped, not
     * when they were set.
     */
    private var callHistory: CallHistory? = null
    private lateinit var callUtility: DMCallUtility
    private lateinit var preferenceVM: PreferencesViewModel
    private lateinit var callControlVM: DMCallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var contactGroupsVM: ContactGroupsViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactGroupsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
        viewModel = getActivityViewModel(DMCallHistoryViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        callControlVM = getActivityViewModel(DMCallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        // Created here because it needs callControlVM, which is assigned just above.
        callUtility = DMCallUtility(callControlVM, this)
        // If no identifier was passed, nothing is observed or loaded in onViewCreated and the
        // screen stays unfilled.
        identifier = arguments?.getString(IDENTIFIER)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        getSubToolbar()?.let {
            it.setTitle(R.string.USERINFO_VIEW_TITLE)
            it.setLeftButtonIcon(R.drawable.ic_arrow_back)
            it.setLeftButtonClickListener { flowControl()?.onBackPressed() }
        }
        _binding = FragmentCallHistoryDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view so that later access fails fast instead of touching a
        // destroyed view.
        _binding = null
    }

    /**
     * Loading and error results, and a success without data, are ignored, so the screen keeps what
     * it last showed.
     */
    private val callHistoryObserver = Observer<Resource<CallHistory>> {
        if (it.status == Resource.Status.SUCCESS) {
            it.data?.let { data -> updateUI(data) }
        }
    }

    private fun updateUI(data: CallHistory) {
        data.let {
            callHistory = it
            when (it.historyType) {
                HistoryType.MISSED -> binding.historyImage.setImageResource(R.drawable.history_missed_calls)
                HistoryType.OUTGOING -> binding.historyImage.setImageResource(R.drawable.history_outgoing)
                HistoryType.INCOMING -> binding.historyImage.setImageResource(R.drawable.history_incoming)
                else -> {}
            }
        }
        // For an unknown caller the toolbar's right button is removed together with its listener.
        if (data.displayName == getString(R.string.UNKNOWN_CALLER_ID)) {
            getSubToolbar()?.setRightButtonIcon(null)
            getSubToolbar()?.setRightButtonClickListener(null)
        }
        // Combines name and number, e.g. displayName "Alice" with number "100" gives "Alice(100)".
        // A non-empty info name such as "Bob" wins and gives "Bob(100)", and an empty displayName
        // gives "100". If the number is empty or equals displayName, displayName is shown alone.
        if (data.displayName != data.number && !data.number.isNullOrEmpty()) {
            val displayName = when {
                data.info != null && !data.info?.displayName.isNullOrEmpty() -> {
                    "${data.info?.displayName}(${data.number})"
                }
                data.displayName.isNullOrEmpty() -> data.number
                else -> "${data.displayName}(${data.number})"
            }
            binding.historyUsername.text = displayName
        } else {
            binding.historyUsername.text = data.displayName
        }
        binding.historySummary
            .text = data.displayTime
        binding.historyResultValue
            .text = data.outcomeText
        binding.historyDurationValue
            .text = data.durationDisplay
        // The type label is left unchanged when historyType is null or the helper returns no
        // resource.
        data.historyType?.let { HistoryHelper.getHistoryType(it) }?.let {
            binding.historyType
                .text = getString(it)
        }
        // The call container is only ever made visible here, never hidden, so an entry without a
        // number leaves it as the layout defines it.
        if (!data.number.isNullOrEmpty()) {
            binding.infoCallContainer.visibility = View.VISIBLE
            binding.infoCall.setOnClickListener {
                callUtility.tryCall(
                    Address(
                        null,
                        callHistory?.type,
                        callHistory?.number
                    )
                )
            }
            // Long press passes the ADDRESS contact type, unlike the tap, which uses the entry's
            // own type. Returning true consumes the event so no click follows.
            binding.infoCall.setOnLongClickListener {
                callUtility.showCallDevices(
                    Address(
                        null,
                        ContactType.ADDRESS.toString(),
                        callHistory?.number
                    )
                );true
            }
        }
        // Runs after the call container's visibility is set, so the status observer that reads it
        // sees the current state.
        preferenceVM.updateStatus()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the load request at the end of this method, so the result is not
        // missed.
        identifier?.let { viewModel.getCallHistoryEntryObservable(it).observe(viewLifecycleOwner, callHistoryObserver) }
        preferenceVM.statusObservable.observe(viewLifecycleOwner) {
            // Video calling is offered only when a voice call is possible too
            if (it && binding.infoCallContainer.visibility == View.VISIBLE) {
                binding.infoVideoContainer.visibility = View.VISIBLE
                binding.infoVideo.setOnClickListener {
                    // The extra true asks for a video call to the entry's number.
                    callUtility.tryCall(
                        Address(
                            null,
                            ContactType.ADDRESS.toString(),
                            callHistory?.number
                        ), true
                    )
                }
            } else {
                binding.infoVideoContainer.visibility = View.GONE
                binding.infoVideo.setOnClickListener(null)
            }
        }
        identifier?.let { viewModel.getCallHistoryEntry(it) }
    }

    companion object {
        /**
         * Returns the sub-toolbar wrapper rather than the details fragment itself. Both get the
         * same arguments bundle, so each can read the identifier.
         */
        fun create(identifier: String): Fragment {
            val frag = DMCallHistoryDetailsFragment()
            val args = Bundle()
            args.putString(IDENTIFIER, identifier)
            frag.arguments = args
            val subToolbar = SubToolbarFragment.create(frag)
            subToolbar.arguments = args
            return subToolbar
        }

        /**
         * Key shared by create, which writes the identifier, and onCreate, which reads it back.
         */
        private const val IDENTIFIER = "IDENTIFIER"
    }
}
