/*
 * Shows the details of one address-book contact, whose identifier comes in through the fragment
 * arguments. The contact is loaded through the contact-info view model, and one shared observer
 * stores the result in `contact` and fills the name, the avatar and a list of rows for phone
 * numbers, emails and postal addresses. Those rows are built on a background scheduler and
 * attached on the main thread. The call buttons and the phone rows go through DMCallUtility: a tap
 * calls, a long press asks which device to call from. The subtoolbar menu toggles the favorite
 * state or opens the system contact editor, and coming back from the editor forces a reload.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.contacts

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactInfoBinding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMContactsViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMFavoritesViewModel
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalMail
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalPhoneNumber
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

class DMDeviceContactInfoFragment : BaseFragment() {
    /**
     * Only valid between onCreateView and onDestroyView; the `binding` getter throws outside that
     * window.
     */
    private var _binding: FragmentContactInfoBinding? = null
    /**
     * Holds the background row-building subscription so it can be cancelled when a newer contact
     * arrives or the view is destroyed.
     */
    private var detailsDisposable: Disposable? = null
    private val binding get() = _binding!!

    private lateinit var favoritesVM: DMFavoritesViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var callControlVM: DMCallControlViewModel
    private lateinit var contactsVM: DMContactsViewModel
    private lateinit var preferenceVM: PreferencesViewModel
    private lateinit var callUtility: DMCallUtility

    /**
     * Read from the arguments in onCreate; when it is null no contact is loaded, and showOptions
     * requires it to be non-null.
     */
    private var identifier: String? = null
    private val preferences: PreferenceManager get() = ApplicationSettings.preferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = arguments?.getString(IDENTIFIER)
        favoritesVM = getViewModel(DMFavoritesViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        contactInfoVM = getViewModel(ContactInfoViewModel::class.java)
        callControlVM = getActivityViewModel(DMCallControlViewModel::class.java)
        contactsVM = getViewModel(DMContactsViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        // Must run after callControlVM is assigned, because reading an unassigned lateinit
        // property throws.
        callUtility = DMCallUtility(callControlVM,this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set subtoolbar
        getSubToolbar()?.let { subToolbar ->
            if (!preferences.isDeviceGT890) {
                subToolbar.setRightButtonIcon(ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
                subToolbar.setRightButtonClickListener { showOptions() }
            }
            subToolbar.setTitle(R.string.USERINFO_VIEW_TITLE)
            subToolbar.setLeftButtonIcon(R.drawable.ic_arrow_back)
            subToolbar.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }

        _binding = FragmentContactInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before the binding is cleared, so the subscribe callback in updateUI, which
        // touches the binding, cannot run against a destroyed view.
        detailsDisposable?.dispose()
        detailsDisposable = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Observed with viewLifecycleOwner so the observer detaches with the view; with a null
        // identifier the let yields null and nothing is observed.
        identifier?.let { contactInfoVM.getDeviceInfoForID(it) }?.observe(viewLifecycleOwner, observer)

        preferenceVM.statusObservable.observe(viewLifecycleOwner) {
            binding.infoVideoContainer.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.infoVideo.setOnClickListener {
            // `contact` stays null until a load succeeds, so a tap before then builds an Address
            // with a null value. Only this button passes the extra `true` argument.
            callUtility.tryCall(Address(type = NumberType.GENERAL.value, value = contact?.number),true)
        }

        binding.infoCall.setOnClickListener {
            callUtility.tryCall(Address(type = NumberType.GENERAL.value, value = contact?.number))
        }

        binding.infoCall.setOnLongClickListener {
            callUtility.showCallDevices(Address(type = NumberType.GENERAL.value, value = contact?.number))
            true
        }
    }

    /**
     * The resource-id overloads resolve the label string and then delegate to the String overloads
     * below.
     */
    private fun createEmailRow(@StringRes labelRes: Int, value: String): View {
        val label = resources.getString(labelRes)
        return createEmailRow(label, value)
    }

    private fun createLocationRow(@StringRes labelRes: Int, value: String): View {
        val label = resources.getString(labelRes)
        return createLocationRow(label, value)
    }

    private fun createPhoneNumberRow(@StringRes labelRes: Int, value: String): View {
        val label = resources.getString(labelRes)
        return createPhoneNumberRow(label, value)
    }

    private fun createEmailRow(label: String, value: String): View {
        // Inflated with a null parent, so the layout params of the row's XML root are dropped;
        // updateUI supplies MATCH_PARENT width and WRAP_CONTENT height when it adds the row.
        val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_info_row, null)
        val labelText = row.findViewById<TextView>(R.id.info_row_label)
        val valueText = row.findViewById<TextView>(R.id.info_row_value)

        labelText.text = label
        valueText.text = value
        valueText.setLinksClickable(true)

        Linkify.addLinks(valueText, Linkify.EMAIL_ADDRESSES)

        return row
    }

    private fun createLocationRow(label: String, value: String): View {
        val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_info_row, null)
        val labelText = row.findViewById<TextView>(R.id.info_row_label)
        val valueText = row.findViewById<TextView>(R.id.info_row_value)

        labelText.text = label
        valueText.text = value
        valueText.setLinksClickable(true)

        // ".*" with DOTALL matches the whole value, newlines included, as one link, and the scheme
        // is put in front. For example, "1 Main St" opens "geo:0,0?q=1 Main St", which is a map
        // search for that text.
        Linkify.addLinks(valueText, Pattern.compile(".*", Pattern.DOTALL), "geo:0,0?q=")

        return row
    }

    private fun createPhoneNumberRow(label: String, value: String): View {
        val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_info_row, null)
        val labelText = row.findViewById<TextView>(R.id.info_row_label)
        val valueText = row.findViewById<TextView>(R.id.info_row_value)

        labelText.text = label
        valueText.text = value

        // The whole row calls this row's own number rather than the contact's main number; the
        // long-press handler returns true so the press is consumed.
        row.setOnClickListener {
            callUtility.tryCall(Address(type = NumberType.GENERAL.value, value = value))
        }

        row.setOnLongClickListener {
            callUtility.showCallDevices(Address(type = NumberType.GENERAL.value, value = value))
            true
        }

        return row
    }

    private fun showOptions() {
        // Exactly one of add or remove is offered, based on the favorite state at the moment the
        // menu opens, followed by the edit entry.
        val options = arrayListOf(
            if (favoritesVM.isFavorite(identifier!!)) {
                R.string.CONTACTLISTMANAGEMENT_REMOVE_FROM_FAVORITES
            } else {
                R.string.CONTACTLISTMANAGEMENT_ADD_TO_FAVORITES
            },
            R.string.CONTACTLISTMANAGEMENT_EDIT_DEVICE_CONTACT
        )

        // The callback receives the string resource id of the chosen entry, so it is compared
        // against the same ids that built the list.
        AlertManager.with(requireContext()).optionSelectRequest(options) { option ->
            if (option == R.string.CONTACTLISTMANAGEMENT_ADD_TO_FAVORITES) {
                favoritesVM.addFavorite(identifier!!)
            } else if (option == R.string.CONTACTLISTMANAGEMENT_REMOVE_FROM_FAVORITES) {
                favoritesVM.removeFavorites(arrayListOf(identifier!!))
            } else if (option == R.string.CONTACTLISTMANAGEMENT_EDIT_DEVICE_CONTACT) {
                contact?.let { contact ->
                    val uri = ContactsContract.Contacts.getLookupUri(contact.id.toLong(), contact.lookupKey)

                    Intent(Intent.ACTION_EDIT).apply {
                        setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                        // Asks the contacts editor to finish once the save is done, so control
                        // comes back here and onActivityResult runs.
                        putExtra("finishActivityOnSaveCompleted", true)
                    }.also { intent ->
                        startActivityForResult(intent, EDIT_REQ_CODE)
                    }
                }
            }
        }
    }

    /**
     * Last contact loaded successfully. It stays null before the first load, and it is reset to
     * null if the loaded data is not a DeviceContactInfo.
     */
    private var contact: DeviceContactInfo? = null

    /**
     * Called on the computation scheduler from updateUI. It returns the rows in the order phones,
     * then emails, then postal addresses, and the caller attaches them in that order.
     */
    private fun updateAdditionalDetailsUI(phoneNumbers: ArrayList<LocalPhoneNumber>,
                                          emailAddresses: ArrayList<LocalMail>,
                                          postalAddresses: ArrayList<LocalMail>): ArrayList<View> {
        val childViews = arrayListOf<View>()

        phoneNumbers.forEach { phoneNumber ->
            phoneNumber.number?.let { number ->
                val additionalView = phoneNumber.numberType.let {
                    // The type pair gives the label: `first` is used when it is set, otherwise
                    // `second` is used and must be non-null. The same rule is applied to emails
                    // and postal addresses below.
                    if (it.first != null) {
                        createPhoneNumberRow(it.first!!, number)
                    } else {
                        createPhoneNumberRow(it.second!!, number)
                    }
                }
                childViews.add(additionalView)
            }
        }

        emailAddresses.forEach { email ->
            val item = email.addressType

            val view = item.let {
                if (it.first != null) {
                    createEmailRow(it.first!!, email.address)
                } else {
                    createEmailRow(it.second!!, email.address)
                }
            }

            childViews.add(view)
        }

        postalAddresses.forEach { postalAddress ->
            val item = postalAddress.addressType

            val view = item.let {
                if (it.first != null) {
                    createLocationRow(it.first!!, postalAddress.address)
                } else {
                    createLocationRow(it.second!!, postalAddress.address)
                }
            }

            childViews.add(view)
        }

        return childViews
    }

    private fun updateUI(info: DeviceContactInfo?) {
        info?.let { info ->
            binding.infoDisplayName.text = info.displayName

            // Without a photo URI a fixed placeholder image is shown instead of loading an avatar.
            if (info.photoUri == null) {
                binding.infoImage.setImageResource(R.drawable.image_user_no)
            } else {
                binding.infoImage.loadAvatar(info.photoUri, true)
            }

            // Cancelling the previous build keeps a slower, older result from replacing the rows
            // of a newer contact.
            detailsDisposable?.dispose()
            detailsDisposable = Observable.just(info).subscribeOn(Schedulers.computation())
                    .map {
                        updateAdditionalDetailsUI(it.phoneNumber, it.emailAddress, it.postalAddress)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The container is cleared first, so a reload after editing replaces the
                        // rows instead of appending a second set.
                        binding.infoAdditionalDetails.removeAllViews()

                        it.forEach { view ->
                            binding.infoAdditionalDetails.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
        }
    }

    /**
     * Shared by the initial load in onViewCreated and the reload in onActivityResult. Only the
     * SUCCESS and ERROR statuses are acted on.
     */
    val observer = Observer<Resource<BaseInfo>> { response ->
        if (response.status == Resource.Status.SUCCESS) {
            // If the data is not a DeviceContactInfo, the safe cast makes `contact` null and
            // updateUI then does nothing.
            response.data?.let { data ->
                contact = data as? DeviceContactInfo
                updateUI(contact)
            }
        }

        if (response.status == Resource.Status.ERROR) {
            // The error message is matched literally. On a match the contacts group is refreshed
            // and the screen closes.
            if (response.error?.message == "NO_NUMBER") {
                contactsVM.getDeviceContactsGroup(false)
                flowControl()?.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EDIT_REQ_CODE) {
            identifier?.let {
                // Passes `true`, unlike the first load, and observes with the fragment itself as
                // the lifecycle owner, since this can run while no view lifecycle exists yet. The
                // contacts group is refreshed as well.
                contactInfoVM.getDeviceInfoForID(it, true).observe(this, observer)
                contactsVM.getDeviceContactsGroup(false)
            }
        }
    }

    companion object {
        private const val IDENTIFIER = "IDENTIFIER"
        /**
         * Used only to recognise the editor's result in onActivityResult.
         */
        private const val EDIT_REQ_CODE = 33425

        /**
         * Returns a SubToolbarFragment wrapping this fragment, not the fragment itself. Both get
         * the same bundle, so the wrapper also sees IDENTIFIER and the "FType" value.
         */
        fun create(identifier: String): Fragment {
            val fragment = DMDeviceContactInfoFragment()

            val bundle = Bundle()
            bundle.putString(IDENTIFIER, identifier)
            bundle.putString("FType", "DeviceContactInfo")

            fragment.arguments = bundle

            return SubToolbarFragment.create(fragment).apply {
                arguments = bundle
            }
        }
    }
}
