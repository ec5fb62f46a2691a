/*
 * Shows one server contact (name, phonetic name, avatar, presence and a list of addresses from
 * InfoAdapter) and offers calling, video, IM and contact-list actions. The create factory wraps
 * the fragment in a SubToolbarFragment, and onCreate reads the identifier and takes
 * activity-scoped view models. onViewCreated wires the adapter callbacks and then calls
 * startUpdate, which observes the info and status LiveData before it asks for them to load. Each
 * successful info result goes through updateUI, which stores it in the info field and routes it to
 * a handler for its subtype. The toolbar menu reads that same field later, and it stays null until
 * the first success arrives.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalSource
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceSubscriptionStatus
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactInfo2Binding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.external.ExternalContactFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.info.InfoAdapter
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ExternalContactViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactInfoHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

@SuppressLint("CheckResult")
class ServerContactInfoFragment2 : BaseFragment() {

    companion object {
        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * The same bundle, holding the identifier and an "FType" tag, is set on both this fragment
         * and its container. The caller gets back the SubToolbarFragment container, not this
         * fragment.
         */
        fun create(identifier: String): Fragment {
            val fragment = ServerContactInfoFragment2()
            val bundle = Bundle().apply {
                putString(IDENTIFIER, identifier)
                putString("FType", "ServerContactInfo")
            }
            fragment.arguments = bundle

            val containerFragment = SubToolbarFragment.create(fragment)
            containerFragment.arguments = bundle
            return containerFragment
        }
    }

    private var _binding: FragmentContactInfo2Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, and only the adapter's click lambdas use it.
     */
    private lateinit var callUtility: CallUtility
    /**
     * The view models are assigned in onCreate from the activity scope, so their state is shared
     * with other fragments of the same activity.
     */
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var contactGroupsVM: ContactGroupsViewModel
    private lateinit var preferenceVM: PreferencesViewModel
    private lateinit var callControlVM: CallControlViewModel
    private lateinit var externalContactVM: ExternalContactViewModel

    /**
     * Created once per fragment instance, so it outlives view recreation and is reattached in
     * onViewCreated.
     */
    private val adapter: InfoAdapter = InfoAdapter()
    private var identifier: String? = null
    /**
     * Last info received with SUCCESS status; showOptions and showAddToList branch on its subtype.
     */
    private var info: BaseInfo? = null

    private fun shouldShowPresenceNote(): Boolean {
        // Returns false when there is no info or no presence, and true for any state other than
        // Online, Invisible and Offline.
        val presence = info?.presence ?: return false
        val presenceToHide = listOf(PresenceState.Online, PresenceState.Invisible, PresenceState.Offline)

        return !presenceToHide.contains(presence)
    }


    private fun showAddToList() {

        // Maps the info subtype to a ContactType. This is null when info is null or of another
        // subtype, and then no dialog is shown.
        val type = info?.let { info ->
            val infoType = when (info) {
                is UserInfo -> ContactType.USER
                is AddressInfo -> ContactType.ADDRESS
                is ContactInfo -> ContactType.CONTACT
                is ExternalInfo -> ContactType.EXTERNAL
                else -> null
            }
            infoType
        }

        identifier?.let { identifier ->
            var list = ArrayList<String>()
            var groups = ArrayList<String>()
            var contains = ArrayList<String>()

            // Builds three parallel lists: labels with member counts (a group "Team" holding 3
            // contacts gives "Team (3)"), plain group names, and the names of groups whose paired
            // flag is true.
            contactGroupsVM.getAddContactGroups(identifier).forEach {
                list.add(
                        "${it.first.name} (${it.first.contactsInfo.size})"

                )
                groups.add(it.first.name)

                if (it.second) {
                    contains.add(it.first.name)
                }
            }

            type?.let {
                AlertManager.with(requireContext())
                        .optionSelectRequest(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT, list, groups, contains) {
                            // Passes the fragment's identifier field, the mapped type and the
                            // dialog's selection result to the groups view model.
                            contactGroupsVM.addContactToGroup(this.identifier, type, it)
                        }

            }


        }


    }

    private fun showOptions() {

        // Edit is offered only for a ContactInfo whose isEditable is exactly true; a null value
        // counts as not editable.
        val list = if (info is ContactInfo && (info as ContactInfo).isEditable == true) arrayListOf(
                R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT,
                R.string.CONTACTLISTMANAGEMENT_EDIT_CONTACT
        ) else arrayListOf(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT)

        AlertManager.with(requireContext()).optionSelectRequest(list) {
            when (it) {
                R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT -> {

                    // Non-federated server contacts go straight to the group list
                    if (info !is ContactInfo || (info as ContactInfo).isFederated) {
                        // An editable federated contact opens ExternalContactFragment with the
                        // flag true and skips the group list.
                        if ((info as? ContactInfo)?.isEditable == true) {
                            info?.identifier?.let { identifier ->
                                flowControl()?.navigateToDetails(ExternalContactFragment.create(identifier, true), false)
                            }
                            return@optionSelectRequest
                        }

                        val localFedSys = externalContactVM.getLocalFederatedSystem()

                        // If the local federated system has no domain, the fixed text
                        // "DomainNotFound" is matched against instead.
                        val localDomain = localFedSys.domain ?: "DomainNotFound"
                        val userImAddress = (info as? UserInfo)?.getImAddress()
                        // Only a UserInfo with a non-empty IM address can be external. It is
                        // external when that address does not contain the local domain, ignoring
                        // case. When info is not a UserInfo, the address is null and the code
                        // falls through to showAddToList.
                        val isExternalUser = !userImAddress.isNullOrEmpty() &&
                                !userImAddress.contains(localDomain, true)

                        if (isExternalUser) {
                            // Uses the fragment's identifier field, not info.identifier as in the
                            // editable branch above.
                            flowControl()?.navigateToDetails(ExternalContactFragment.create(identifier, true), false)
                            return@optionSelectRequest
                        }
                    }

                    // Reached for non-federated ContactInfo, and for any other info that neither
                    // branch above navigated away from.
                    showAddToList()
                }

                R.string.CONTACTLISTMANAGEMENT_EDIT_CONTACT -> {
                    // The edit path opens the same ExternalContactFragment as the add path, but
                    // with the flag false.
                    info?.identifier?.let { flowControl()?.navigateToDetails(ExternalContactFragment.create(it, false), false) }
                }
            }
        }

    }

    private fun startUpdate() {


        // If no identifier was passed in the arguments, no contact data is loaded; only the
        // preference status below is observed.
        identifier?.also { identifier ->

            contactInfoVM.getInfoForIDObservable(identifier).observe(viewLifecycleOwner) { resource ->
                if (resource?.status == Resource.Status.SUCCESS) {
                    resource.data?.run(::updateUI)
                }
            }

            contactInfoVM.getStatusForIDObservable(identifier).observe(viewLifecycleOwner) { resource ->
                if (resource?.status == Resource.Status.SUCCESS) {
                    resource.data?.let { status ->
                        adapter.update(status)
                    }
                }
            }


            // The loads are requested after the observers are registered, so their results reach
            // updateUI and the adapter.
            contactInfoVM.getInfoForID(identifier)
            contactInfoVM.getUserStatus(identifier)
        }

        // The registration status that the adapter shows comes from this observable; updateStatus
        // asks for a fresh value.
        preferenceVM.statusObservable.observe(viewLifecycleOwner) { showUPS ->
            adapter.updateSmpRegisterStatus(showUPS)
        }
        preferenceVM.updateStatus()
    }

    private fun updateForAddress(address: AddressInfo) {
        // Replaces the displayName that updateUI set just before, because updateUI dispatches here
        // only after writing the common fields.
        binding.infoDisplayName.text = ContactInfoHelper.createAddressDisplayName(address)
        binding.infoImage.setImageResource(
                when (address.addressCategory) {
                    // Conference bridges get their own image; every other category uses the
                    // generic address image.
                    AddressCategory.ConferenceBridge -> R.drawable.image_conference_bridge
                    else -> R.drawable.image_address
                }
        )
        binding.infoDisplayDetailsSecond.apply {
            text = getString(PresenceHelper.getPresenceDescription(address.presence))
            PresenceHelper.setPresenceImage(this, address.presence, false)
        }
    }

    private fun updateForContact(contact: ContactInfo) {
        binding.infoDisplayDetailsSecond.apply {
            text = getString(PresenceHelper.getPresenceDescription(contact.presence))
            PresenceHelper.setPresenceImage(this, contact.presence, false)
        }
        // For a federated contact whose presence subscription right is still Pending, the
        // description is overwritten with a pending text, but the presence image set above is
        // kept.
        if (contact.isFederated) {
            contact.federatedContactDetails?.let {  fedContactDetails ->
                if (fedContactDetails.presenceSubscriptionRight == PresenceSubscriptionStatus.Pending) {
                    binding.infoDisplayDetailsSecond.text = getString(R.string.PRESENCE_STATUS_FEDERATION_PENDING)
                }
            }
        }
    }

    private fun updateForExternalContact(externalContact: ExternalInfo) {
        binding.infoDisplayDetailsSecond.apply {
            text = getString(PresenceHelper.getPresenceDescription(externalContact.presence))
            PresenceHelper.setPresenceImage(this, externalContact.presence, false)
        }
        // MetaDirectory contacts lose the toolbar's right button and show the metaDirectory view.
        // Nothing resets either one if another info arrives later.
        if (externalContact.externalId?.source == ExternalSource.MetaDirectory) {
            // change subtoolbar menu to remove edit option for metadirectory contact.
            getSubToolbar()?.setRightButtonIconVisibility(false)
            binding.metaDirectory.visibility = View.VISIBLE
        }
    }

    private fun updateForUser(user: UserInfo) {
        binding.infoDisplayDetailsSecond.apply {
            // Users show actualPresence rather than presence, and their image also reflects the
            // dnd flag.
            text = getString(PresenceHelper.getPresenceDescription(user.actualPresence))
            PresenceHelper.setPresenceImage(this, user.actualPresence, user.dnd)
        }
        // A null or empty image URL falls back to the placeholder image.
        if (user.imageUrl.isNullOrEmpty()) {
            binding.infoImage.setImageResource(R.drawable.image_user_no)
        } else {
            binding.infoImage.loadAvatar(user.imageUrl, true)
        }
    }

    private fun updateUI(newInfo: BaseInfo) {
        // Stored first, so the options menu always acts on the newest info.
        this.info = newInfo
        with(newInfo) {
            binding.infoDisplayName.text = displayName
            // An empty or null phonetic name hides the first details row and clears its text, so a
            // stale value from an earlier update never shows.
            phoneticDisplayName.let { pName ->
                if (pName.isNullOrEmpty()) {
                    binding.infoDisplayDetailsFirst.visibility = View.GONE
                    binding.infoDisplayDetailsFirst.text = ""
                } else {
                    binding.infoDisplayDetailsFirst.visibility = View.VISIBLE
                    binding.infoDisplayDetailsFirst.text = phoneticDisplayName
                }
            }

            // Only contacts with at least one number trigger a refresh of the preference status.
            if (allNumbers.isNotEmpty()) {
                preferenceVM.updateStatus()
            }


            // The adapter is refreshed before the subtype handler runs. Subtypes other than the
            // four below get only the common fields.
            adapter.update(this)

            // handle subclasses
            when (this) {
                is UserInfo -> updateForUser(this)
                is ContactInfo -> updateForContact(this)
                is AddressInfo -> updateForAddress(this)
                is ExternalInfo -> updateForExternalContact(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves identifier null, which turns off loading in startUpdate and
        // the group dialog.
        identifier = arguments?.getString(IDENTIFIER)
        contactInfoVM = getActivityViewModel(ContactInfoViewModel::class.java)
        contactGroupsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        externalContactVM = getActivityViewModel(ExternalContactViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The toolbar is set up before inflation. The options dropdown is attached only when
        // dialer mode is off, so dialer mode has no add or edit menu.
        getSubToolbar()?.apply {
            if (!ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                setRightButtonIcon(
                    ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
                setRightButtonClickListener { showOptions() }
            }
            setTitle(R.string.USERINFO_VIEW_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
        }
        _binding = FragmentContactInfo2Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the registration status each time the fragment resumes, in addition to the
        // refreshes in startUpdate and updateUI.
        preferenceVM.updateStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new CallUtility is built for each view, bound to the view lifecycle owner.
        callUtility = CallUtility(callControlVM, myProfileVM, getOrCreateViewLifecycleOwner(), this)

        binding.infoList.layoutManager = LinearLayoutManager(view.context)
        binding.infoList.adapter = adapter
        // Dialer mode is checked at click time, and each click builds a new DMCallUtility, which
        // receives only the address and not the info.
        adapter.onCallClickListener = { info, address ->
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                var dmCallUtility = DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this)
                dmCallUtility.tryCall(address)
            } else {
                callUtility.tryCall(info, address)
            }
        }
        adapter.onCallLongClickListener = { info, address ->
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                val dmCallUtility = DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this)
                dmCallUtility.showCallDevices(address)
            } else {
                callUtility.showCallDevices(info, address)
            }
        }
        // Same dispatch as a plain call, but with the video flag true.
        adapter.onVideoClickListener = { info, address ->
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                var dmCallUtility = DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this)
                dmCallUtility.tryCall(address, true)
            } else {
                callUtility.tryCall(info, address, true)
            }
        }
        adapter.onIMClickListener = { address ->
            flowControl()?.navigateToDetailsInPrimary(MainFlowManager.Primary.Communication.tag, IMFragment.create(address), true)
        }
        // Runs last, after the adapter is attached and its listeners are set, so the first results
        // can bind to the list.
        startUpdate()
    }



}
