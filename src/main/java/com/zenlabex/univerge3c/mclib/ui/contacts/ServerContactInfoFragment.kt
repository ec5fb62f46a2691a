/*
 * Shows the details of one server-side contact looked up by an identifier taken from the fragment
 * arguments, and offers calling, video calling, instant messaging and adding the contact to a
 * group. After the view is created, startUpdate observes the contact info view model and asks it
 * to load that identifier. Each successful result goes through updateUI, which stores it in info
 * and branches on its concrete type to fill the header, presence and a list of detail rows. Detail
 * rows are built by updateAdditionalDetailsUI on the computation scheduler and attached on the
 * main thread, with each subscription kept in disposables so it is dropped when the view goes
 * away. Click handlers read the info field when they fire, so they act on the most recently drawn
 * contact.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ContactDetail
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalSource
import com.zenlabex.univerge3c.mclib.api.models.data.MeetingDetails
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddress
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressType
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceSubscriptionStatus
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactInfoBinding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.models.NumberType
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
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ExternalContactViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactInfoHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

@SuppressLint("CheckResult")
class ServerContactInfoFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreate; when it is null nothing is loaded, no group picker
     * opens and the user IM button is not shown.
     */
    private var identifier: String? = null
    /**
     * Last contact passed to updateUI and null until the first successful load, so a call button
     * pressed before then builds an address with a null number.
     */
    private var info: BaseInfo? = null
    private var updateInProgress = false
    /**
     * Holds the Rx subscriptions that build detail rows; it is cleared rather than disposed in
     * onDestroyView, so the same container can take subscriptions again for a recreated view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, which is why the delayed row fill in updateForUser checks this field first.
     */
    private var _binding: FragmentContactInfoBinding? = null
    private val binding get() = _binding!!

    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var contactGroupsVM: ContactGroupsViewModel
    private lateinit var preferenceVM: PreferencesViewModel
    private lateinit var callControlVM: CallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var externalContactVM: ExternalContactViewModel

    /**
     * Built in onViewCreated because it needs the view lifecycle owner; the call and phone-row
     * listeners use it only when dialer mode is off.
     */
    private lateinit var callUtility: CallUtility

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument leaves identifier null instead of failing here.
        identifier = arguments?.getString(IDENTIFIER, null)

        // All six view models are fetched before any view exists, so the later lifecycle methods
        // and listeners use them without checks.
        contactInfoVM = getActivityViewModel(ContactInfoViewModel::class.java)
        contactGroupsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        externalContactVM =
                getActivityViewModel(ExternalContactViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The toolbar is set up before the layout is inflated; with dialer mode on, the right-hand
        // options button gets no icon or listener here, so showOptions is not wired.
        getSubToolbar()?.apply {
            if (!ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                setRightButtonIcon(
                    ThemeManager.getDrawableWithTintAttr(
                        R.drawable.ic_keyboard_arrow_down_white_24dp,
                        R.attr.subToolbarIconTint
                    )
                )
                setRightButtonClickListener {
                    showOptions()
                }
            }
            setTitle(R.string.USERINFO_VIEW_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
        }

        _binding = FragmentContactInfoBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the subscriptions first means no pending row list reaches a subscribe block
        // after the binding is set to null on the next line.
        disposables.clear()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Asks for the status again so the observer in startUpdate can recompute the video button
        // each time the screen returns.
        preferenceVM.updateStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CallUtility takes the view lifecycle owner, so it is created here rather than in
        // onCreate, and before startUpdate wires the buttons that call into it.
        val owner = getOrCreateViewLifecycleOwner()
        callUtility = CallUtility(callControlVM, myProfileVM, owner, this)
        startUpdate()
    }

    /**
     * Decides from the stored info, not from the presence passed to updatePersonalPresenceUI, so
     * updateUI must set info before drawing. It returns false for a null presence and for Online,
     * Invisible or Offline, and true for any other state.
     */
    private fun shouldShowPresenceNote(): Boolean {
        val state = info?.presence

        if (state != null) {
            return !listOf(PresenceState.Online, PresenceState.Invisible, PresenceState.Offline).contains(state)
        }

        return false
    }

    private fun showAddToList() {
        // Maps the concrete info type to the ContactType the group view model expects; any other
        // type, or a null info, gives null and then no dialog is shown.
        val type = when (info) {
            is UserInfo -> ContactType.USER
            is AddressInfo -> ContactType.ADDRESS
            is ContactInfo -> ContactType.CONTACT
            is ExternalInfo -> ContactType.EXTERNAL
            else -> null
        }

        // Builds three parallel lists from getAddContactGroups: display labels, the group names
        // used as option ids, and the names whose pair flag is true, passed as already-selected
        // options. A group named Sales holding 3 contacts shows as Sales (3) with id Sales.
        identifier?.let { id ->
            val groups = ArrayList<String>()
            val ids = ArrayList<String>()
            val already = ArrayList<String>()
            contactGroupsVM.getAddContactGroups(id).forEach {
                groups.add("${it.first.name} (${it.first.contactsInfo.size})")
                ids.add(it.first.name)
                if (it.second) {
                    already.add(it.first.name)
                }
            }

            if (type != null) {
                AlertManager.with(requireContext()).optionSelectRequest(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT, groups, ids, already) {
                    contactGroupsVM.addContactToGroup(identifier, type, it)
                }
            }
        }
    }

    private fun showOptions() {
        // Edit is offered only for a ContactInfo whose isEditable is exactly true; a null flag
        // counts as false.
        val options = if (info is ContactInfo && (info as ContactInfo).isEditable == true) arrayListOf(
            R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT,
            R.string.CONTACTLISTMANAGEMENT_EDIT_CONTACT
        ) else arrayListOf(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT)
        // A non-federated ContactInfo goes straight to the group picker. Federated contacts and
        // every other type first try to open an external-contact screen and fall back to the
        // picker when that path did not run.
        AlertManager.with(requireContext()).optionSelectRequest(options) { selected ->
            if (selected == R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT) {
                // check if the domain is local domain
                if (info is ContactInfo && (info as ContactInfo).isFederated
                    || (info !is ContactInfo)
                ) {
                    var handled = false
                    // An editable contact opens ExternalContactFragment with its own identifier
                    // and is counted as handled even when that identifier is null and nothing
                    // opens.
                    if (info is ContactInfo && (info as ContactInfo).isEditable == true) {
                        (info as ContactInfo).identifier?.let {
                            flowControl()?.navigateToDetails(ExternalContactFragment.create(it, true), false)
                        }
                        handled = true

                    } else {
                        val domain = externalContactVM.getLocalFederatedSystem().domain ?: "DomainNotFound"
                        if (info is UserInfo) {
                            (info as UserInfo).getImAddress()?.let {
                                if (it.isNotEmpty() && !it.contains(domain, true)) {
                                    flowControl()?.navigateToDetails(ExternalContactFragment.create(identifier, true), false)
                                    handled = true
                                }
                            }
                        }
                    }

                    if (!handled) {
                        showAddToList()
                    }
                } else {
                    showAddToList()
                }
            } else if (selected == R.string.CONTACTLISTMANAGEMENT_EDIT_CONTACT) {
                // Edit opens the same fragment with the second argument false, using the
                // identifier held on info rather than the fragment argument.
                info?.identifier?.let { uid -> flowControl()?.navigateToDetails(ExternalContactFragment.create(uid, false), false) }
            }
        }
    }

    private fun startUpdate() {
        // Only SUCCESS results carrying data reach updateUI; other statuses leave the screen as it
        // is. The load is requested after the observer is attached.
        identifier?.let { id ->
            contactInfoVM.getInfoForIDObservable(id)
                .observe(viewLifecycleOwner) {
                    if (it?.status == Resource.Status.SUCCESS) {
                        it.data?.let { info -> updateUI(info) }
                    }
                }
            contactInfoVM.getInfoForID(id)

        }

        // update call/video bar
        preferenceVM.statusObservable.observe(viewLifecycleOwner) {
            // The video container copies the call container's visibility while the status is true
            // and is hidden otherwise; updateUI calls updateStatus after changing the call
            // container so this runs again with the new value.
            this.binding.infoVideoContainer.visibility = if (it) this.binding.infoCallContainer.visibility else View.GONE
        }

        preferenceVM.updateStatus()

        this.binding.infoCall.setOnClickListener {
            // A UserInfo is dialled with a null address, leaving the choice of number to the call
            // utility; any other type, including a still-null info, is wrapped as a GENERAL
            // address around info.number. In dialer mode a new DMCallUtility is made on each click
            // with a view model from getViewModel.
            val address = if (info !is UserInfo)
                Address(null, NumberType.GENERAL.value, info?.number) else null

            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this).tryCall(address)
            } else {
                callUtility.tryCall(info, address)
            }
        }
        // Long press shows the device choice for the same address and returns true so the press is
        // consumed.
        this.binding.infoCall.setOnLongClickListener {
            val address = if (info !is UserInfo)
                Address(null, NumberType.GENERAL.value, info?.number) else null

            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this).showCallDevices(address)
            } else {
                callUtility.showCallDevices(info, address)
            }
            true
        }
        // Same address rule as the call button, with the trailing true argument requesting video.
        this.binding.infoVideo.setOnClickListener {
            val address = if (info !is UserInfo)
                Address(null, NumberType.GENERAL.value, info?.number) else null
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this).tryCall(address, true)
            } else {
                callUtility.tryCall(info, address, true)
            }
        }
    }

    /**
     * Builds detail rows in a fixed order: IM, location, title, department, company, email, full
     * number and speed dial, two alternate emails, office, mobile and home numbers, then office
     * location and office address. A null or empty value adds no row. Callers run it inside map on
     * the computation scheduler; it returns detached views and never touches binding.
     */
    internal fun updateAdditionalDetailsUI(
        imAddress: String?, location: String?, title: String?, department: String?,
        company: String?, emailAddress: String?, preferredAddress: String?, contactDetails: List<ContactDetail>?,
        physicalAddresses: List<PhysicalAddress>?
    ): ArrayList<View> {
        val rows = ArrayList<View>()

        if (!imAddress.isNullOrEmpty()) {
            rows.add(createIMRow(R.string.CONTACT_IM_LABEL, imAddress))
        }

        if (!location.isNullOrEmpty()) {
            rows.add(createLocationRow(R.string.CONTACT_LOCATION_LABEL, location))
        }

        if (!title.isNullOrEmpty()) {
            rows.add(createSimpleRow(R.string.CONTACT_TITLE_LABEL, title))
        }

        if (!department.isNullOrEmpty()) {
            rows.add(createSimpleRow(R.string.CONTACT_DEPARTMENT_LABEL, department))
        }

        if (!company.isNullOrEmpty()) {
            rows.add(createSimpleRow(R.string.CONTACT_COMPANY_LABEL, company))
        }

        if (!emailAddress.isNullOrEmpty()) {
            rows.add(createEmailRow(R.string.CONTACT_EMAIL_LABEL, emailAddress))
        }

        if (contactDetails != null) {
            // For each kind only the first matching entry is used. The Mobile entry of type
            // SpeedDialCode carries two values: extendedAttributes is shown as the full number and
            // contactData as the speed dial code, each only when non-empty.
            val fullNumber = contactDetails.firstOrNull { it.contactCategory == ContactEntryCategory.Mobile && it.contactType == ContactEntryType.SpeedDialCode }
            val emailAlternate1 = contactDetails.firstOrNull { it.contactCategory == ContactEntryCategory.Alternate1 }
            val emailAlternate2 = contactDetails.firstOrNull { it.contactCategory == ContactEntryCategory.Alternate2 }
            val office = contactDetails.firstOrNull { it.contactCategory == ContactEntryCategory.Office && it.contactType == ContactEntryType.Telephone }
            val mobile = contactDetails.firstOrNull { it.contactCategory == ContactEntryCategory.Mobile && it.contactType == ContactEntryType.Telephone }
            val home = contactDetails.firstOrNull { it.contactCategory == ContactEntryCategory.Home && it.contactType == ContactEntryType.Telephone }

            if (fullNumber != null) {
                if (!fullNumber.extendedAttributes.isNullOrEmpty()) {
                    rows.add(createPhoneNumberRow(R.string.CONTACTNUMBER_FULL_NUMBER, fullNumber.extendedAttributes!!))
                }

                if (!fullNumber.contactData.isNullOrEmpty()) {
                    rows.add(createPhoneNumberRow(R.string.CONTACTNUMBER_SPEED_DIAL, fullNumber.contactData!!))
                }
            }

            if (emailAlternate1 != null) {
                if (!emailAlternate1.contactData.isNullOrEmpty()) {
                    rows.add(createEmailRow(R.string.CONTACT_ALTERNATE_EMAIL1_LABEL, emailAlternate1.contactData!!))
                }
            }

            if (emailAlternate2 != null) {
                if (!emailAlternate2.contactData.isNullOrEmpty()) {
                    rows.add(createEmailRow(R.string.CONTACT_ALTERNATE_EMAIL2_LABEL, emailAlternate2.contactData!!))
                }
            }

            // A non-empty preferredAddress takes the office slot and the Office Telephone entry is
            // then ignored; of the callers, only updateForUser passes a preferred address.
            if (!preferredAddress.isNullOrEmpty()) {
                rows.add(createPhoneNumberRow(R.string.CONTACTNUMBER_TYPE_OFFICE, preferredAddress))
            } else if (office != null) {
                if (!office.contactData.isNullOrEmpty()) {
                    rows.add(createPhoneNumberRow(R.string.CONTACTNUMBER_TYPE_OFFICE, office.contactData!!))
                }
            }

            if (mobile != null) {
                if (!mobile.contactData.isNullOrEmpty()) {
                    rows.add(createPhoneNumberRow(R.string.CONTACTNUMBER_TYPE_MOBILE, mobile.contactData!!))
                }
            }

            if (home != null) {
                if (!home.contactData.isNullOrEmpty()) {
                    rows.add(createPhoneNumberRow(R.string.CONTACTNUMBER_TYPE_HOME, home.contactData!!))
                }
            }
        }

        if (physicalAddresses != null) {
            // Only the first Business address is used. Each present part adds a line to the
            // address, while city and state also build the location. For street 1 Main St, city
            // Springfield, state IL, zip 62701 and no country, location is Springfield, IL and the
            // address is those four lines, with the final newline removed by trim.
            val businessAddress = physicalAddresses.firstOrNull { it.physicalAddresstype == PhysicalAddressType.Business }

            if (businessAddress != null) {
                var finalLocation = ""
                var finalAddress = ""

                if (!businessAddress.street.isNullOrEmpty()) {
                    finalAddress += (businessAddress.street + "\n")
                }

                if (!businessAddress.city.isNullOrEmpty()) {
                    finalAddress += businessAddress.city + "\n"
                    finalLocation += businessAddress.city
                }

                if (!businessAddress.state.isNullOrEmpty()) {
                    finalAddress += businessAddress.state + "\n"
                    finalLocation += (", " + businessAddress.state)
                }

                if (!businessAddress.zipcode.isNullOrEmpty()) {
                    finalAddress += businessAddress.zipcode + "\n"
                }

                if (!businessAddress.country.isNullOrEmpty()) {
                    finalAddress += businessAddress.country + "\n"
                }

                if (finalLocation.isNotEmpty()) {
                    rows.add(createSimpleRow(R.string.CONTACT_OFFICELOCATION_LABEL, finalLocation))
                }

                if (finalAddress.isNotEmpty()) {
                    rows.add(createLocationRow(R.string.CONTACT_OFFICEADDRESS_LABEL, finalAddress.trim()))
                }
            }
        }

        return rows
    }

    private fun updateForAddress(address: AddressInfo) {
        // The name comes from ContactInfoHelper, replacing the displayName set in updateUI, and
        // the image is a fixed drawable picked by address category rather than an avatar.
        this.binding.infoDisplayName.text = ContactInfoHelper.createAddressDisplayName(address)
        this.binding.infoImage.setImageResource(
            if (address.addressCategory === AddressCategory.ConferenceBridge)
                R.drawable.image_conference_bridge
            else
                R.drawable.image_address
        )

        this.binding.infoDisplayDetailsSecond.text = getString(PresenceHelper.getPresenceDescription(address.presence))
        PresenceHelper.setPresenceImage(this.binding.infoDisplayDetailsSecond, address.presence, false)
    }

    /**
     * Presence text and icon are set first; a federated contact whose presence subscription right
     * is Pending then has only its text replaced by the federation-pending label, keeping the
     * icon.
     */
    private fun updateForContact(contact: ContactInfo) {
        this.binding.infoDisplayDetailsSecond.text = getString(PresenceHelper.getPresenceDescription(contact.presence))
        PresenceHelper.setPresenceImage(this.binding.infoDisplayDetailsSecond, contact.presence, false)

        val pendingFederatedContact = contact.federatedContactDetails
        if (contact.isFederated && pendingFederatedContact?.presenceSubscriptionRight == PresenceSubscriptionStatus.Pending) {
            this.binding.infoDisplayDetailsSecond.text = getString(R.string.PRESENCE_STATUS_FEDERATION_PENDING)
        }

        if (!contact.imAddress.isNullOrEmpty()) {
            // The IM button appears only for a contact with an IM address and opens a chat keyed
            // by that address.
            this.binding.infoImContainer.visibility = View.VISIBLE
            this.binding.infoIm.setOnClickListener {
                flowControl()?.navigateToDetailsInPrimary(
                    MainFlowManager.Primary.Communication.tag,
                    IMFragment.create(contact.imAddress!!), true
                )
            }
        }

        // Rows are built off the main thread and the container is emptied only when the new list
        // arrives, so a repeated emission replaces the rows instead of adding to them.
        disposables.add(Observable.just(contact)
            .subscribeOn(Schedulers.computation())
            .map { info ->
                updateAdditionalDetailsUI(
                    info.imAddress, info.location, info.title, info.department, info.company, info.email,
                    null, info.contactDetails?.detail, info.physicalAddresses?.address
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.binding.infoAdditionalDetails.removeAllViews()
                for (row in it) {
                    this.binding.infoAdditionalDetails.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            })
    }

    private fun updateForExternalContact(external: ExternalInfo) {
        this.binding.infoDisplayDetailsSecond.text = getString(PresenceHelper.getPresenceDescription(external.presence))
        PresenceHelper.setPresenceImage(this.binding.infoDisplayDetailsSecond, external.presence, false)

        // The toolbar options button is hidden for an external contact whose id comes from
        // MetaDirectory.
        if (external.externalId?.source === ExternalSource.MetaDirectory) {
            getSubToolbar()?.setRightButtonIconVisibility(false)
        }

        disposables.add(Observable.just(external)
            .subscribeOn(Schedulers.computation())
            .map { info ->
                val office = info.contactDetails?.detail?.firstOrNull {
                    it.contactCategory == ContactEntryCategory.Office && it.contactType == ContactEntryType.Email
                }

                updateAdditionalDetailsUI(
                    null, info.location, info.title, info.department, info.company,
                    office?.contactData, null, info.contactDetails?.detail, info.physicalAddresses?.address
                )
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.binding.infoAdditionalDetails.removeAllViews()

                for (row in it) {
                    this.binding.infoAdditionalDetails.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            })
    }

    private fun updateForUser(user: UserInfo) {
        Log.e("HHHH", "updateForUser");

        // Users show actualPresence rather than presence, and the dnd flag is passed so the
        // presence icon can reflect it.
        this.binding.infoDisplayDetailsSecond.text = getString(PresenceHelper.getPresenceDescription(user.actualPresence))
        PresenceHelper.setPresenceImage(this.binding.infoDisplayDetailsSecond, user.actualPresence, user.dnd)

        // The user IM button opens a chat keyed by the fragment identifier, not by an address
        // taken from the user.
        if (identifier != null) {
            this.binding.infoImContainer.visibility = View.VISIBLE
            this.binding.infoIm.setOnClickListener {
                flowControl()?.navigateToDetailsInPrimary(
                    MainFlowManager.Primary.Communication.tag,
                    IMFragment.create(identifier!!), true
                )
            }
        }

        // load image
        if (user.imageUrl.isNullOrEmpty()) {
            // loadAvatar is called only with a non-empty URL; otherwise a fixed placeholder image
            // is shown.
            this.binding.infoImage.setImageResource(R.drawable.image_user_no)
        } else {
            this.binding.infoImage.loadAvatar(user.imageUrl, true)
        }

        // present personal
        updatePersonalPresenceUI(
            user.actualPresence, user.presenceNote, contactInfoVM.getUserStatusDisplay(user.userStatus),
            user.messageOfTheDay, user.meetingDetails
        )

        // fill the additional details on the next UI loop
        val details = this.binding.infoAdditionalDetails
        // The posted runnable runs on a later pass of the main loop. If the view was destroyed or
        // recreated in between, _binding no longer holds the captured container and the runnable
        // returns without touching it. Here the container is emptied when the runnable starts,
        // before the rows are built.
        details.postDelayed({
            if (_binding?.infoAdditionalDetails !== details) return@postDelayed
            this.binding.infoAdditionalDetails.removeAllViews()

            disposables.add(Observable.just(user)
                .subscribeOn(Schedulers.computation())
                .map { info ->
                    updateAdditionalDetailsUI(
                        info.getImAddress(), info.location, info.title, info.department, info.company,
                        info.emailAddress, info.preferredAddress, info.contactDetails?.detail, info.physicalAddresses?.address
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.e("HHHH", "addFields");
                    for (row in it) {
                        this.binding.infoAdditionalDetails.addView(
                            row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                })
        }, 0)
    }

    /**
     * Fills the personal-presence block and shows it only if the note, meeting, status or message
     * of the day put text on screen. A null argument leaves that row's visibility as it was, while
     * an empty string hides the row.
     */
    private fun updatePersonalPresenceUI(
        presence: PresenceState?, presenceNote: String?, status: String?,
        messageOfTheDay: String?, meetingDetails: MeetingDetails?
    ) {
        var containsInfo = false

        if (presenceNote != null) {
            if (shouldShowPresenceNote()) {
                if (presenceNote.isNotEmpty()) {
                    this.binding.infoPresenceNoteText.text = presenceNote
                    containsInfo = true
                }

                // The note row is visible only for a non-empty note, and only while
                // shouldShowPresenceNote allows it.
                this.binding.infoPresenceNoteRow.visibility = if (presenceNote.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                this.binding.infoPresenceNoteRow.visibility = View.GONE
            }
        }

        // Meeting details are skipped for a null presence or one PresenceHelper reports as
        // offline. The subject gates the section: the location and end-time rows are updated only
        // alongside a non-empty subject.
        if (presence != null && !PresenceHelper.isOffline(presence) && meetingDetails != null) {
            val meetingSubject = meetingDetails.meetingSubject
            if (!meetingSubject.isNullOrEmpty()) {
                this.binding.infoMeetingSubjectText.text = meetingDetails.meetingSubject
                val meetingLocation = meetingDetails.meetingLocation
                if (!meetingLocation.isNullOrEmpty()) {
                    this.binding.infoMeetingLocationText.text = meetingDetails.meetingLocation
                }

                if (meetingDetails.meetingEndTime != null) {
                    this.binding.infoMeetingUntilText.text = DateHelper.formatDefault(meetingDetails.meetingEndTime)
                }

                this.binding.infoMeetingLocationRow.visibility = if (meetingLocation.isNullOrEmpty()) View.GONE else View.VISIBLE
                this.binding.infoMeetingUntilRow.visibility = if (meetingDetails.meetingEndTime != null) View.VISIBLE else View.GONE
                containsInfo = true
            }

            this.binding.infoMeetingSubjectRow.visibility = if (meetingSubject.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.binding.infoMeetingRow.visibility = if (meetingSubject.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // The status text comes from getUserStatusDisplay; an empty result hides its row.
        if (status != null) {
            if (status.isNotEmpty()) {
                this.binding.infoStatusText.text = status
                containsInfo = true
            }

            this.binding.infoStatusRow.visibility = if (status.isNotEmpty()) View.VISIBLE else View.GONE
        }

        if (messageOfTheDay != null) {
            if (messageOfTheDay.isNotEmpty()) {
                this.binding.infoMessageOfTheDayText.text = messageOfTheDay
                containsInfo = true
            }

            this.binding.infoMessageOfTheDayRow.visibility = if (messageOfTheDay.isNotEmpty()) View.VISIBLE else View.GONE
        }

        this.binding.infoPersonalPresence.visibility = if (containsInfo) View.VISIBLE else View.GONE
    }

    /**
     * Draws one loaded contact: the common header first, then the type-specific parts, then the
     * call-button visibility. The phonetic name row is set only when that name is non-empty.
     */
    private fun updateUI(info: BaseInfo) {
        // The flag is set before any drawing and cleared once drawing is done, so an emission
        // arriving while one is being drawn returns here without effect.
        if (this.updateInProgress) {
            return
        }

        this.updateInProgress = true
        // Stored before anything is drawn because shouldShowPresenceNote and the click listeners
        // read this field.
        this.info = info
        this.binding.infoDisplayName.text = info.displayName
        if (!info.phoneticDisplayName.isNullOrEmpty()) {
            this.binding.infoDisplayDetailsFirst.visibility = View.VISIBLE
            this.binding.infoDisplayDetailsFirst.text = info.phoneticDisplayName
        }

        // Only the four known subtypes get type-specific drawing; any other BaseInfo shows just
        // its name, phonetic name and call buttons.
        when (info) {
            is UserInfo -> {
                updateForUser(info)
            }
            is ContactInfo -> {
                updateForContact(info)
            }
            is AddressInfo -> {
                updateForAddress(info)
            }
            is ExternalInfo -> {
                updateForExternalContact(info)
            }
        }

        // With no numbers both buttons are hidden. Otherwise the call container is shown and
        // updateStatus is requested again, so the status observer in startUpdate sets the video
        // container from the now-visible call container.
        if (info.allNumbers.isEmpty()) {
            this.binding.infoCallContainer.visibility = View.GONE
            this.binding.infoVideoContainer.visibility = View.GONE
        } else {
            this.binding.infoCallContainer.visibility = View.VISIBLE
            preferenceVM.updateStatus()
        }
        this.updateInProgress = false
    }

    private fun createSimpleRow(@StringRes label: Int, value: String): View {
        // Rows are inflated with no parent, so their layout parameters are supplied by the callers
        // when adding them to the container.
        val rowView = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val labelView = rowView.findViewById<TextView>(R.id.info_row_label)
        val valueView = rowView.findViewById<TextView>(R.id.info_row_value)
        labelView.setText(label)
        valueView.text = value
        return rowView
    }

    private fun createPhoneNumberRow(@StringRes label: Int, value: String): View {
        val rowView = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val labelView = rowView.findViewById<TextView>(R.id.info_row_label)
        val valueView = rowView.findViewById<TextView>(R.id.info_row_value)
        labelView.setText(label)
        valueView.text = value
        // Tapping dials the shown value as a GENERAL address and long-pressing shows call devices
        // for it; without dialer mode, the info field read at click time is passed along too.
        rowView.setOnClickListener {
            val address = Address(null, NumberType.GENERAL.value, value)
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this).tryCall(address)
            } else {
                callUtility.tryCall(info, address)
            }
        }
        rowView.setOnLongClickListener {
            val address = Address(null, NumberType.GENERAL.value, value)
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                DMCallUtility(getViewModel(DMCallControlViewModel::class.java), this).showCallDevices(address)
            } else {
                callUtility.showCallDevices(info, address)
            }
            true
        }
        return rowView
    }

    private fun createEmailRow(@StringRes label: Int, value: String): View {
        val rowView = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val labelView = rowView.findViewById<TextView>(R.id.info_row_label)
        val valueView = rowView.findViewById<TextView>(R.id.info_row_value)
        labelView.setText(label)
        valueView.text = value
        valueView.linksClickable = true
        // Only the email-address parts of the value become links.
        Linkify.addLinks(valueView, Linkify.EMAIL_ADDRESSES)
        return rowView
    }

    private fun createLocationRow(@StringRes label: Int, value: String): View {
        val rowView = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val labelView = rowView.findViewById<TextView>(R.id.info_row_label)
        val valueView = rowView.findViewById<TextView>(R.id.info_row_value)
        labelView.setText(label)
        valueView.text = value
        valueView.linksClickable = true
        // The pattern matches the whole value, newlines included, so the entire text becomes one
        // link whose URI is the geo prefix followed by the matched text.
        Linkify.addLinks(valueView, Pattern.compile(".*", Pattern.DOTALL), "geo:0,0?q=")
        return rowView
    }

    private fun createIMRow(@StringRes label: Int, value: String): View {
        val rowView = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val labelView = rowView.findViewById<TextView>(R.id.info_row_label)
        val valueView = rowView.findViewById<TextView>(R.id.info_row_value)
        labelView.setText(label)
        valueView.text = value
        // Tapping opens a chat with the shown value in the Communication primary section.
        rowView.setOnClickListener {
            flowControl()?.navigateToDetailsInPrimary(
                MainFlowManager.Primary.Communication.tag,
                IMFragment.create(value), true
            )
        }
        return rowView
    }

    companion object {
        /**
         * Argument key for the contact identifier, read back in onCreate.
         */
        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * Returns the fragment wrapped in a SubToolbarFragment, not the fragment itself, and sets
         * the same Bundle on the wrapper so both carry the identifier and the FType entry.
         */
        fun create(identifier: String): Fragment {
            val fragment = ServerContactInfoFragment().apply {
                val bundle = Bundle()
                bundle.putString(IDENTIFIER, identifier)
                bundle.putString("FType", "ServerContactInfo")
                arguments = bundle
            }

            return SubToolbarFragment.create(fragment).apply {
                arguments = fragment.arguments
            }
        }
    }


}
