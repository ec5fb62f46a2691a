/*
 * Shows one contact from the device address book, chosen by an identifier passed in the arguments,
 * and lets the user call it, video call it or open the system contact editor on it. onCreate reads
 * the identifier and gets the view models. onViewCreated observes the contact through observer,
 * which stores the result and hands it to updateUI. updateUI sets the name and avatar, then builds
 * the phone, email and address rows on a computation thread and attaches them on the main thread.
 * When the editor returns, the contact and the device contact list are both requested again.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract.Contacts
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
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactInfoBinding
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalMail
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalPhoneNumber
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

class DeviceContactInfoFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreate; when it is null no contact is ever requested and the
     * screen stays empty.
     */
    private var identifier: String? = null

    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var callControlVM: CallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var groupsVM: ContactGroupsViewModel
    private lateinit var preferenceVM: PreferencesViewModel

    private lateinit var callUtility: CallUtility

    private var _binding: FragmentContactInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window fails the
     * non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Last contact delivered to observer. The call buttons and the edit option read it, so before
     * the first success they pass a null number or do nothing.
     */
    private var contact: DeviceContactInfo? = null

    /**
     * Subscription that builds the detail rows; it is disposed before a new one starts so a stale
     * result cannot overwrite a newer one.
     */
    private var detailsDisposable: Disposable? = null

    /**
     * Loading states are ignored, and so is every error except the one whose message is
     * "NO_NUMBER", which reloads the device contacts and leaves the screen. On success a result
     * that is not a DeviceContactInfo becomes null, and updateUI then leaves the views unchanged.
     */
    val observer = Observer<Resource<BaseInfo>> { liveData->
        when (liveData.status) {
            Resource.Status.LOADING, Resource.Status.NOT_INITIALIZED -> {}
            Resource.Status.ERROR -> {
                if (liveData.error?.message == "NO_NUMBER") {
                    groupsVM.getDeviceContacts(false)
                    flowControl()?.onBackPressed()
                }
            }
            Resource.Status.SUCCESS -> {
                liveData.data?.let {
                    val contact = it as? DeviceContactInfo
                    this.contact = contact
                    updateUI(contact)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = arguments?.getString(IDENTIFIER)
        contactInfoVM = getViewModel(ContactInfoViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        groupsVM = getViewModel(ContactGroupsViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The right-hand options button is only set up when the device is not flagged as GT890;
        // the title and back button are set in every case.
        getSubToolbar()?.let {
                if (!ApplicationSettings.preferencesManager.isDeviceGT890) {
                    it.setRightButtonIcon(
                        ThemeManager.getDrawableWithTintAttr(
                            R.drawable.ic_keyboard_arrow_down_white_24dp,
                            R.attr.subToolbarIconTint
                        )
                    )
                    it.setRightButtonClickListener {
                        showOptions()
                    }
                }
                it.setTitle(R.string.USERINFO_VIEW_TITLE)
                it.setLeftButtonIcon(R.drawable.ic_arrow_back)
                it.setLeftButtonClickListener {
                    flowControl()?.onBackPressed()
                }
        }

        _binding = FragmentContactInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before the binding is cleared, so a pending row list cannot reach a null
        // binding.
        detailsDisposable?.dispose()
        detailsDisposable = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, not in onCreate, because it takes the view lifecycle owner.
        callUtility = CallUtility(callControlVM, myProfileVM, getOrCreateViewLifecycleOwner(), this)

        identifier?.let {
            // Bound to viewLifecycleOwner so the observation ends with the view; onActivityResult
            // observes again with the fragment itself.
            contactInfoVM.getDeviceInfoForID(it).observe(viewLifecycleOwner, observer)
        }

        // The video call button is shown only while the preference status is true.
        preferenceVM.statusObservable.observe(viewLifecycleOwner, Observer {
            binding.infoVideoContainer.visibility = if (it) View.VISIBLE else View.GONE
        })

        binding.infoVideo.setOnClickListener {
            // Same address as a plain call, plus a true third argument; the number is null if no
            // contact has loaded yet.
            callUtility.tryCall(null, Address(null, NumberType.GENERAL.value, contact?.number), true)
        }
        binding.infoCall.setOnClickListener {
            callUtility.tryCall(null, Address(null, NumberType.GENERAL.value, contact?.number))
        }
        // Returning true consumes the long press, so the plain click handler does not fire as
        // well.
        binding.infoCall.setOnLongClickListener {
            callUtility.showCallDevices(null, Address(null, NumberType.GENERAL.value, contact?.number))
            true
        }
    }

    /**
     * These overloads turn a string resource into text and delegate to the String versions below.
     */
    private fun createEmailRow(@StringRes labelId: Int, text: String?): View =
        createEmailRow(resources.getString(labelId), text)

    private fun createLocationRow(@StringRes labelId: Int, text: String?): View =
        createLocationRow(resources.getString(labelId), text)

    private fun createPhoneNumberRow(@StringRes labelId: Int, text: String): View =
        createPhoneNumberRow(resources.getString(labelId), text)

    private fun createEmailRow(fieldName: String, fieldValue: String?): View {
        // Inflated without a parent; updateUI supplies the layout params when it adds the row to
        // the container.
        val root = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val label = root.findViewById<TextView>(R.id.info_row_label)
        val value = root.findViewById<TextView>(R.id.info_row_value)

        label.text = fieldName
        value.text = fieldValue

        value.setLinksClickable(true)
        // Only email addresses inside the value become tappable links.
        Linkify.addLinks(value, Linkify.EMAIL_ADDRESSES)

        return root
    }

    private fun createLocationRow(fieldName: String, fieldValue: String?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val label = root.findViewById<TextView>(R.id.info_row_label)
        val value = root.findViewById<TextView>(R.id.info_row_value)

        label.text = fieldName
        value.text = fieldValue

        // The "geo:0,0?q=" prefix is put in front of the matched text, so an address "1 Main St"
        // links to geo:0,0?q=1 Main St, a map search for it.
        value.setLinksClickable(true)
        // the whole text becomes a single map search link
        Linkify.addLinks(value, Pattern.compile(".*", Pattern.DOTALL), "geo:0,0?q=")

        return root
    }

    private fun createPhoneNumberRow(description: String, content: String): View {
        val root = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val label = root.findViewById<TextView>(R.id.info_row_label)
        val value = root.findViewById<TextView>(R.id.info_row_value)

        label.text = description
        value.text = content

        // A tap calls the row's own number, not the contact's main number; a long press asks which
        // device to call from.
        root.setOnClickListener {
            callUtility.tryCall(null, Address(null, NumberType.GENERAL.value, content))
        }

        root.setOnLongClickListener {
            callUtility.showCallDevices(null, Address(null, NumberType.GENERAL.value, content))
            true
        }

        return root
    }

    private fun showOptions() {

        // The list holds a single entry, so the editor is the only option offered.
        val options = arrayListOf(
            R.string.CONTACTLISTMANAGEMENT_EDIT_DEVICE_CONTACT)

        AlertManager.with(requireContext())
            .optionSelectRequest(options) { option ->
                when (option) {
                    R.string.CONTACTLISTMANAGEMENT_EDIT_DEVICE_CONTACT -> {
                        contact?.let { contact ->
                            val uri = Contacts.getLookupUri(contact.id.toLong(), contact.lookupKey)
                            val intent = Intent(Intent.ACTION_EDIT)
                            intent.setDataAndType(uri, Contacts.CONTENT_ITEM_TYPE)
                            // Asks the contacts editor to close once saved, so control comes back
                            // here and onActivityResult reloads the data.
                            intent.putExtra("finishActivityOnSaveCompleted", true)
                            startActivityForResult(intent, EDIT_REQ_CODE)
                            return@optionSelectRequest
                        }
                    }
                }

            }
    }

    /**
     * Rows come out in a fixed order: all phone numbers, then all emails, then all addresses. Each
     * label pair gives priority to its first value, a ready label string, and falls back to the
     * second, a string resource.
     */
    private fun updateAdditionalDetailsUI(
        numbersArray: ArrayList<LocalPhoneNumber>,
        emailArray: ArrayList<LocalMail>,
        locationArray: ArrayList<LocalMail>
    ): ArrayList<View> {
        val views: ArrayList<View> = arrayListOf()

        for (numberItem in numbersArray) {
            // Numbers that are null produce no row at all.
            numberItem.number?.let { number ->
                val labels = numberItem.numberType
                views.add(
                    labels.first?.let {
                        createPhoneNumberRow(it, number)
                    } ?: createPhoneNumberRow(labels.second, number)
                )
            }
        }

        for (emailItem in emailArray) {
            val address = emailItem.address
            // Every email row gets the same fixed label, whatever its type.
            views.add(createEmailRow(R.string.CONTACT_EMAIL_LABEL, address))
        }

        for (locationItem in locationArray) {
            val address = locationItem.address
            val labels = locationItem.addressType
            // Address rows are added even when the address is null, using the same pair rule as
            // the phone numbers.
            views.add(
                labels.first?.let {
                    createLocationRow(it, address)
                } ?: createLocationRow(labels.second, address)
            )
        }

        return views
    }

    private fun updateUI(contact: DeviceContactInfo?) {
        contact?.let {
            binding.infoDisplayName.text = it.displayName
            // A placeholder image is used when the contact has no photo.
            if (it.photoUri == null) binding.infoImage.setImageResource(R.drawable.image_user_no)
            else binding.infoImage.loadAvatar(it.photoUri, true)
            detailsDisposable?.dispose()
            // Observable.just wraps the current contact so the mapping to rows runs once, off the
            // main thread.
            detailsDisposable = Observable.just(it)
                .subscribeOn(Schedulers.computation())
                .map { info ->
                    updateAdditionalDetailsUI(
                        info.phoneNumber,
                        info.emailAddress,
                        info.postalAddress
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { views ->
                    binding.infoAdditionalDetails.removeAllViews()
                    // removeAllViews first makes a reload replace the rows instead of appending to
                    // them; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    for (view in views) binding.infoAdditionalDetails.addView(view, -1, -2)
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            EDIT_REQ_CODE -> {
                identifier?.let {
                    // Requests the contact again with a second argument of true, observed with the
                    // fragment as lifecycle owner.
                    contactInfoVM.getDeviceInfoForID(it, true).observe(this, observer)
                    groupsVM.getDeviceContacts(false) // reloads local contact list
                }
            }
        }
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the return from the contact editor.
         */
        private const val EDIT_REQ_CODE = 33425
        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * Returns a SubToolbarFragment that wraps this fragment. Both get the same Bundle, so the
         * wrapper sees the identifier and the "FType" value as well.
         */
        fun create(identifier: String): Fragment {
            val view = DeviceContactInfoFragment()

            val bundle = Bundle()
            bundle.putString(IDENTIFIER, identifier)
            bundle.putString("FType", "DeviceContactInfo")
            view.arguments = bundle

            return SubToolbarFragment.create(view).apply {
                arguments = bundle
            }
        }


    }


}
