/*
 * Shows the user's favorite contacts in a searchable, pull-to-refresh list with audio, video and
 * delete actions. onCreateView fetches the activity-scoped view models and inflates the binding,
 * and onViewCreated then wires the favorites LiveData into favoritesObserver, which fills the
 * adapter or shows the empty-state text. The adapter's call callbacks look up a device contact by
 * id through contactsVM and pass an Address to DMCallUtility. Delete mode lives in deleteMode, is
 * saved to the Bundle, and is reapplied at the end of onViewCreated. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactsDialerBinding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.ui.contacts.DMDeviceContactInfoFragment
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMContactsViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMFavoritesViewModel
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.DMContactListAdapter
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

/*
 * This class handles layout, display and actions for favorites.
 */
@Suppress("UNCHECKED_CAST")
class DMFavoritesFragment : BaseFragment() {
    private var _binding: FragmentContactsDialerBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding; the observers below use
     * viewLifecycleOwner so they stop before that happens.
     */
    private val binding get() = _binding!!
    /**
     * Whether the list is in multi-select delete mode; it survives recreation through
     * onSaveInstanceState under SELECTION_MODE.
     */
    private var deleteMode = false
    private var contactListAdapter = DMContactListAdapter()
    /**
     * Set in onCreateView only when READ_CONTACTS is missing, and holds the displayDeviceContacts
     * preference as it was before that preference is forced off.
     */
    private var deviceContactsEnabled = false

    // View models
    private lateinit var favoritesVM: DMFavoritesViewModel
    private lateinit var contactsVM: DMContactsViewModel
    private lateinit var callControlVM: DMCallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var callUtility: DMCallUtility
    private lateinit var preferenceVM: PreferencesViewModel

    /**
     * Acts only on SUCCESS, so loading or error results leave the list and the refresh spinner
     * unchanged. Clearing the search text first fires afterTextChanged with an empty query before
     * the new items arrive. If data is null, only the spinner is stopped.
     */
    private val favoritesObserver: Observer<Resource<ArrayList<BaseInfo>>> = Observer { responseData ->
        // If the call was successful, update the list.
        if (responseData.status == Resource.Status.SUCCESS) {
            binding.fragmentContactList.searchText.setText(null)
            (responseData.data as ArrayList<BaseInfo>?)?.run {
                if (isNotEmpty()) {
                    // List not empty
                    binding.fragmentContactList.contactsNoResults.root.visibility = View.GONE
                    // Passes updateUiListVisibility so the adapter can report a count and toggle
                    // the empty view itself.
                    contactListAdapter.setItems(this, ::updateUiListVisibility)
                    binding.contactGroupSettings.visibility = View.VISIBLE
                    // The group settings button is shown and clickable only while the list has
                    // items; the empty branch hides it and removes its listener.
                    binding.contactGroupSettings.setOnClickListener {
                        onDeviceContactsGroupSettingsClickListener.invoke(
                            it
                        )
                    }

                } else {
                    // List does not contain any contacts
                    binding.fragmentContactList.contactsNoResults.root.visibility =
                        View.VISIBLE
                    contactListAdapter.clear()
                    binding.contactGroupSettings.visibility = View.GONE
                    binding.contactGroupSettings.setOnClickListener(null)

                }
            }
            binding.fragmentContactList.contactsListRefresh.isRefreshing = false
        }
    }

    /**
     * The !! throws if a clicked contact has a null identifier; otherwise the detail fragment is
     * opened through flowControl, and nothing happens if that returns null.
     */
    private val contactSelectedObserver: Observer<BaseInfo> = Observer { contactInfo: BaseInfo ->
        // A contact was clicked, route to specific UI.
        val contactFragment = DMDeviceContactInfoFragment.create(contactInfo.identifier!!)
        flowControl()?.navigateToDetails(contactFragment, true)
    }

    /**
     * Offers a single option, remove contact; picking it switches the list into delete mode
     * through showRemoveDeviceContactsContacts.
     */
    private val onDeviceContactsGroupSettingsClickListener: (View) -> Unit = {
        AlertManager.with(requireContext()).optionSelectRequest(arrayListOf(R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT)) { optionId ->
            when (optionId) {
                R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT -> {
                    showRemoveDeviceContactsContacts(enableDeleteMode = true)
                }
            }
        }
    }

    /**
     * Switches selection mode on or off without deleting anything: the two sub toolbars swap
     * visibility and the adapter's selection mode follows. In delete mode both the delete button
     * and cancel just call back in with false to leave the mode, which makes this the common exit
     * path.
     */
    private fun showRemoveContacts(enableDeleteMode: Boolean) {
        deleteMode = enableDeleteMode
        binding.contactsSelectionSubtoolbar.visibility =
            if (deleteMode) View.GONE else View.VISIBLE
        binding.contactsDeleteSubtoolbar.visibility = if (deleteMode) View.VISIBLE else View.GONE
        if (deleteMode) {
            binding.contactGroupDelete.setOnClickListener {
                showRemoveContacts(false)
            }
            binding.contactsDeleteCancel.setOnClickListener {
                showRemoveContacts(
                    false
                )
            }
            // Each selection change rewrites the counter label from the
            // CONTACTLISTMANAGEMENT_SELECT_COUNT format string with the current count.
            contactListAdapter.setSelectedCountListener { count: Int ->
                binding.contactsDeleteCount.text =
                    String.format(getString(R.string.CONTACTLISTMANAGEMENT_SELECT_COUNT), count)
            }
        }
        contactListAdapter.selectionMode(enableDeleteMode)
    }

    /**
     * Same toolbar and adapter switching as showRemoveContacts, but here the delete button also
     * removes the selected favorites. The also block runs after showRemoveContacts(false) returns,
     * so removeFavorites reads getSelected after selection mode has already been turned off.
     */
    internal fun showRemoveDeviceContactsContacts(enableDeleteMode: Boolean) {
        deleteMode = enableDeleteMode
        binding.contactsSelectionSubtoolbar.visibility =
            if (deleteMode) View.GONE else View.VISIBLE
        binding.contactsDeleteSubtoolbar.visibility = if (deleteMode) View.VISIBLE else View.GONE
        if (deleteMode) {
            binding.contactGroupDelete.setOnClickListener {
                showRemoveContacts(false)
                    .also {
                        favoritesVM.removeFavorites(contactListAdapter.getSelected())
                    }
            }
            binding.contactsDeleteCancel.setOnClickListener {
                showRemoveContacts(
                    false
                )
            }
            contactListAdapter.setSelectedCountListener { count: Int ->
                binding.contactsDeleteCount.text =
                    String.format(getString(R.string.CONTACTLISTMANAGEMENT_SELECT_COUNT), count)
            }
        }
        contactListAdapter.selectionMode(enableDeleteMode)
    }

    /**
     * A count of 0 shows the no-results view; any other count hides it.
     */
    internal fun updateUiListVisibility(count: Int) {
        binding.fragmentContactList.contactsNoResults.root.visibility =
            if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val activity = requireActivity()
        // Without READ_CONTACTS the device-contacts preference is switched off, after its old
        // value is stored in deviceContactsEnabled.
        if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            deviceContactsEnabled = ApplicationSettings.preferencesManager.displayDeviceContacts
            ApplicationSettings.preferencesManager.displayDeviceContacts = false
        }
        // Hydrate the UI state if recreating the fragment.
        if (savedInstanceState != null) {
            // Restored before onViewCreated, which passes it to showRemoveDeviceContactsContacts
            // so the delete toolbar comes back after rotation.
            deleteMode = savedInstanceState.getBoolean(SELECTION_MODE, false)
        }
        // Initialise our view models
        favoritesVM = getActivityViewModel(DMFavoritesViewModel::class.java)
        contactsVM = getActivityViewModel(DMContactsViewModel::class.java)
        callControlVM = getActivityViewModel(DMCallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        // The call helper gets the call-control view model and this fragment, and is used by the
        // audio and video button callbacks.
        callUtility = DMCallUtility(callControlVM, this)
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = FragmentContactsDialerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Get the latest favorites
        favoritesVM.getFavorites(force = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves delete mode so onCreateView can restore it.
        outState.putBoolean(SELECTION_MODE, deleteMode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentContactList.contactsNoResults.emptyText.setText(R.string.CONTACT_NO_FAVORITE_CONTACTS)

        // Bound to the view lifecycle, so favoritesObserver never runs while _binding is null.
        favoritesVM.getFavoritesObservable().observe(
            this.viewLifecycleOwner,
            favoritesObserver,
        )
        // Also a non-forced fetch; on first display this and onResume both request favorites.
        favoritesVM.getFavorites(false)
        binding.fragmentContactList.contactsList.layoutManager = LinearLayoutManager(view.context)
        binding.fragmentContactList.contactsList.adapter = contactListAdapter
        contactListAdapter.onItemClickObservable.observe(
            this.viewLifecycleOwner,
            contactSelectedObserver,
        )
        // Only afterTextChanged acts, filtering the adapter on each edit, including the empty
        // string set by favoritesObserver.
        binding.fragmentContactList.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Filter once the text has changed.
                contactListAdapter.filter(s.toString())
            }

        })
        // Forces a fresh fetch; the spinner is turned off again only by a SUCCESS result in
        // favoritesObserver.
        binding.fragmentContactList.contactsListRefresh.setOnRefreshListener {
            binding.fragmentContactList.contactsListRefresh.isRefreshing = true
            favoritesVM.getFavorites(force = true)
        }
        // If no device contact matches the id, the tap does nothing. Otherwise an Address of
        // GENERAL type with the contact's number is built and tryCall starts an audio call.
        contactListAdapter.setAudioButtonListener { deviceContactId ->
            // Audio Only button was clicked
            // Get the device contact from the deviceContactId
            val contact = contactsVM.getContactById(deviceContactId)
            if (contact != null) {
                // A contact was found
                val address = Address(null, NumberType.GENERAL.value, contact.number)
                // Initiate the call process with audio only in mind.
                callUtility.tryCall(address)
            }
        }
        // A long press builds the same Address but shows the list of call devices instead of
        // dialing.
        contactListAdapter.setAudioButtonLongPressListener { deviceContactId ->
            // Audio Only button was long-pressed
            // Get the device contact from the deviceContactId
            val contact = contactsVM.getContactById(deviceContactId)
            if (contact != null) {
                // A contact was found
                val address = Address(null, NumberType.GENERAL.value, contact.number)
                // Show the devices available for the call.
                callUtility.showCallDevices(address)
            }
        }
        // Same lookup and Address as the audio tap, with true passed to tryCall to ask for video.
        contactListAdapter.setVideoButtonListener { deviceContactId ->
            // Video Call button was clicked
            // Get the device contact from the deviceContactId
            val contact = contactsVM.getContactById(deviceContactId)
            if (contact != null) {
                // A contact was found
                val address = Address(null, NumberType.GENERAL.value, contact.number)
                // Initiate the call process with video in mind
                callUtility.tryCall(address, true)
            }
        }
        // Runs after the adapter and listeners exist, so a restored deleteMode of true reopens the
        // delete toolbar with working buttons.
        showRemoveDeviceContactsContacts(deleteMode)
        // Refresh the adapter whenever the status changes
        val statusObservable = preferenceVM.statusObservable
        // Any status emission redraws every row, since the rows may show status-dependent state.
        statusObservable.observe(viewLifecycleOwner) {
            contactListAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val SELECTION_MODE = "SELECTION_MODE"
        /**
         * @return - [Fragment] - a [SubToolbarFragment] wrapping a new [DMFavoritesFragment], with its sub toolbar hidden.
         *
         */
        fun create(): Fragment {
            // The wrapper is cast to SubToolbarFragment so hideSubToolbar can be set; the
            // favorites screen therefore appears without its own sub toolbar.
            return (SubToolbarFragment.create(DMFavoritesFragment()) as SubToolbarFragment).also {
                it.hideSubToolbar = true
            }
        }
    }
}
