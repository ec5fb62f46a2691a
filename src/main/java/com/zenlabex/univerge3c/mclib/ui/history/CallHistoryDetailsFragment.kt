/*
 * Shows the details of a single call-history entry and offers actions on it: voice call, video
 * call, instant message and adding the contact to a list. onCreate fetches the activity-scoped
 * view models and reads the entry identifier from the arguments. onViewCreated builds CallUtility,
 * subscribes to the entry, and only then asks the view model to load it. Each successful result
 * goes through updateUI, which fills the views and stores the entry in callHistory for the click
 * listeners to read later. The video button depends on two things: the preferences status stream,
 * and whether updateUI has already shown the call container.
 */
package com.zenlabex.univerge3c.mclib.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentCallHistoryDetailsBinding
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.external.ExternalContactFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.CallHistoryViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.HistoryHelper

/**
 * Fragment that contains details about call history certain member.
 * */
class CallHistoryDetailsFragment : BaseFragment() {

    private var _binding: FragmentCallHistoryDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var contactGroupsVM: ContactGroupsViewModel
    private lateinit var viewModel: CallHistoryViewModel
    private lateinit var preferenceVM: PreferencesViewModel
    private lateinit var callControlVM: CallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var callUtility: CallUtility

    /**
     * Set by updateUI. The click listeners read it when tapped, not when they were attached, so
     * they always act on the most recently delivered entry.
     */
    private var callHistory: CallHistory? = null

    private val callHistoryObserver =
            Observer<Resource<CallHistory>> {
                // Loading and error results are ignored, so the screen keeps whatever it last
                // showed.
                if (it.status == Resource.Status.SUCCESS) {
                    it.data?.let { data -> updateUI(data) }
                }
            }

    private var identifier: Long? = null

    companion object {
        private const val IDENTIFIER = "IDENTIFIER"

        fun create(identifier: Long): Fragment {
            val fragment = CallHistoryDetailsFragment()
            val args = Bundle()
            args.putLong(IDENTIFIER, identifier)
            fragment.arguments = args

            // The detail fragment is wrapped in a SubToolbarFragment, and the same Bundle is set
            // on both, so the wrapper also carries the identifier. Callers receive the wrapper,
            // not the detail fragment.
            val response = SubToolbarFragment.create(fragment)
            response.arguments = args

            return response
        }
    }

    private fun showAddToList() {
        // Does nothing until an entry with info has been delivered, or if that info has no
        // identifier.
        val info = callHistory?.info ?: return

        val groupItems = ArrayList<String>()
        val groupHexIds = ArrayList<String>()
        val selectedGroups = ArrayList<String>()

        val hexId = info.identifier ?: return

        // Entries backed by AddressInfo go to the external contact screen instead of the group
        // picker.
        if (info is AddressInfo) {
            val flowControl = flowControl()
            flowControl?.navigateToDetails(ExternalContactFragment.create(hexId, true), false)
        } else {
            val groupsToDisplay = contactGroupsVM.getAddContactGroups(hexId)
            for (contactGroup in groupsToDisplay) {
                // A label looks like "Team (5)" for a group named Team holding five contacts. The
                // parallel value list below holds the plain group name, and groups flagged true in
                // the pair start out preselected.
                groupItems.add(contactGroup.first.name + " (" + contactGroup.first.contactsInfo.size + ")")
                groupHexIds.add(contactGroup.first.name)
                if (contactGroup.second) {
                    selectedGroups.add(contactGroup.first.name)
                }
            }
            AlertManager.with(requireContext()).optionSelectRequest(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT,
                    groupItems,
                    groupHexIds,
                    selectedGroups
            ) { contactGroupId ->
                contactGroupsVM.addContactToGroup(info, contactGroupId)
            }
        }
    }

    private fun showOptions() {
        // The menu currently has a single entry, so every valid selection leads to showAddToList.
        AlertManager.with(requireContext()).optionSelectRequest(
                arrayListOf(
                        R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT
                )
        ) { result ->
            when(result) {
                R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT -> showAddToList()
            }
        }
    }

    private fun updateUI(it: CallHistory) {
        callHistory = it
        // Any other history type, including null, leaves the image the layout already had.
        when(it.historyType) {
            HistoryType.MISSED -> binding.historyImage.setImageResource(R.drawable.history_missed_calls)
            HistoryType.OUTGOING -> binding.historyImage.setImageResource(R.drawable.history_outgoing)
            HistoryType.INCOMING -> binding.historyImage.setImageResource(R.drawable.history_incoming)
            else -> {
            }
        }
        // no contact options for an unknown caller
        if (it.displayName ==  getString(R.string.UNKNOWN_CALLER_ID)) {
            // The comparison is against the localized resource text, so it only matches when
            // displayName was produced from that same string.
            getSubToolbar()?.setRightButtonIcon(null)
            getSubToolbar()?.setRightButtonClickListener(null)
        }
        // Example with number "100": if info has displayName "Alice A." the text is "Alice
        // A.(100)"; if not, and displayName is "Alice", it is "Alice(100)"; if displayName is also
        // empty, it is just "100". When the number is empty or equals displayName, displayName is
        // shown alone.
        if (it.displayName != it.number && !it.number.isNullOrEmpty()) {
            val text = if (!it.info?.displayName.isNullOrEmpty()) {
                "${it.info?.displayName}(${it.number})"
            } else {
                if (it.displayName.isNullOrEmpty()) {
                    it.number
                } else {
                    "${it.displayName}(${it.number})"
                }
            }
            binding.historyUsername.text = text
        } else {
            binding.historyUsername.text = it.displayName
        }

        binding.historySummary.text = it.displayTime
        binding.historyResultValue.text = it.outcomeText
        binding.historyDurationValue.text = it.durationDisplay
        // With a null type, the type label keeps its layout text.
        it.historyType?.let { history ->
            binding.historyType.text =
                    getString(HistoryHelper.getHistoryType(history))
        }

        // This container is made visible here but never hidden again, so it stays visible for the
        // rest of the view's life.
        if (it.number.isNullOrEmpty().not()) {
            binding.infoCallContainer.visibility = View.VISIBLE

            binding.infoCall.setOnClickListener {
                // For USER contacts the address is null, leaving CallUtility to work from info
                // alone; other contacts get an Address built from the entry's type and number.
                val address =
                        if (callHistory?.contactType != ContactType.USER) Address(null,
                                callHistory?.type, callHistory?.number) else null
                callUtility.tryCall(callHistory?.info, address)
            }

            binding.infoCall.setOnLongClickListener {
                val address =
                        if (callHistory?.contactType != ContactType.USER) Address(null,
                                callHistory?.type, callHistory?.number) else null
                callUtility.showCallDevices(callHistory?.info, address)
                // Returning true consumes the long press, so the normal click call is not also
                // triggered.
                true
            }
        }

        if (it.contactType == ContactType.USER) {
            binding.infoImContainer.visibility = View.VISIBLE

            binding.infoIm.setOnClickListener {
                // Opens the chat in the Communication primary section for the entry's user.
                flowControl()?.navigateToDetailsInPrimary(
                    MainFlowManager.Primary.Communication.tag, IMFragment.create(callHistory!!.userId!!), true
                )
            }
        }

        // Runs after the call container's visibility is set, because the status observer checks
        // that visibility to decide whether to show the video button.
        preferenceVM.updateStatus()
    }

    // region life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactGroupsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
        viewModel = getActivityViewModel(CallHistoryViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        // If the key is missing the value falls back to 0; identifier stays null only when there
        // are no arguments at all.
        identifier = arguments?.getLong(IDENTIFIER, 0)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The toolbar is set up before the binding is inflated. Its right arrow opens the options
        // menu, and the left arrow delegates back navigation to the flow controller.
        getSubToolbar()?.apply {
            setRightButtonIcon(ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
            setRightButtonClickListener {
                showOptions()
            }

            setTitle(R.string.USERINFO_VIEW_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }
        _binding = FragmentCallHistoryDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not kept alive while the fragment instance
        // survives.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt on every view creation because it is handed the view lifecycle owner, which
        // changes each time.
        callUtility = CallUtility(callControlVM, myProfileVM, getOrCreateViewLifecycleOwner(), this)
        identifier?.let {
            // Tied to viewLifecycleOwner so updates stop at onDestroyView and no longer touch the
            // released binding.
            viewModel.getCallHistoryEntryObservable(it).observe(viewLifecycleOwner, callHistoryObserver)
        }

        preferenceVM.statusObservable.observe(viewLifecycleOwner) {
            // Video is offered only when the status is true and a number made the call container
            // visible. Otherwise both the button and its listener are removed.
            if (it!! && binding.infoCallContainer.visibility == View.VISIBLE) {
                binding.infoVideoContainer.visibility = View.VISIBLE

                binding.infoVideo.setOnClickListener {
                    // Unlike the voice call, USER contacts pass info's defaultAddress here instead
                    // of null.
                    val address = if (callHistory?.contactType != ContactType.USER) Address(
                            null,
                            callHistory?.type,
                            callHistory?.number
                    ) else callHistory?.info?.defaultAddress
                    callUtility.tryCall(callHistory?.info, address, true)
                }
            } else {
                binding.infoVideoContainer.visibility = View.GONE
                binding.infoVideo.setOnClickListener(null)
            }
        }
        identifier?.let {
            // Requested after the observer is attached so the loaded entry reaches updateUI.
            viewModel.getCallHistoryEntry(it)
        }
    }

    // endregion

}
