/*
 * Shows the device contacts group as a searchable list and lets the user add or remove contacts
 * from it. On view creation it reads the display-device-contacts preference, asks for contacts
 * permission when needed and gets the two view models. After that it observes group updates from
 * DMContactsViewModel and fills ContactListAdapter from them. The search box, pull-to-refresh and
 * a settings menu drive further reloads, and that menu can open the system contact editor or
 * switch the list into a delete-selection mode. The deleteMode flag is saved with instance state
 * and reapplied once the view exists, and deviceContactsEnabled is a local copy of the preference
 * that is refreshed on every successful update.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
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
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactsDialerBinding
import com.zenlabex.univerge3c.mclib.dialermode.ui.contacts.DMDeviceContactInfoFragment
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMContactsViewModel
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactListAdapter
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.Event
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel

class DMContactsFragment: BaseFragment() {
    private var _binding: FragmentContactsDialerBinding? = null
    /**
     * Throws when used outside the span from onCreateView to onDestroyView, so callbacks that
     * outlive the view must not reach it.
     */
    private val binding get() = _binding!!

    /**
     * Request codes match the permission and activity results below to the requests this fragment
     * made.
     */
    private val CONTACTS_PERMISSION_REQ_CODE = 332
    private val ADD_DEVICE_CONTACT_CODE = 423
    private lateinit var contactsVM: DMContactsViewModel
    private lateinit var preferencesVM: PreferencesViewModel
    private var deleteMode = false
    private val SELECTION_MODE = "SELECTION_MODE"
    private var deviceContactsEnabled = false

    /**
     * The adapter calls back with a list size, and a size of 0 shows the no-results view.
     */
    private val contactListAdapter = ContactListAdapter(this::updateUiListVisibility)
    private var filterText = ""

    companion object {
        /**
         * The returned fragment is the SubToolbarFragment wrapper with its sub toolbar hidden, not
         * the DMContactsFragment itself.
         */
        fun create(): Fragment {
            val toolbarFragment = SubToolbarFragment.create(DMContactsFragment()) as SubToolbarFragment
            toolbarFragment.hideSubToolbar = true
            return toolbarFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        deviceContactsEnabled = ApplicationSettings.preferencesManager.displayDeviceContacts

        if(!PermissionUtils.isPermissionGranted(requireActivity(), Manifest.permission.READ_CONTACTS)){
            ApplicationSettings.preferencesManager.displayDeviceContacts = false
        }
        if(deviceContactsEnabled){
            // Request needed permission to show device contacts
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS),
                CONTACTS_PERMISSION_REQ_CODE)
        }
        // Restores the selection mode that onSaveInstanceState stored. It is applied to the views
        // only in onViewCreated, because the binding does not exist yet.
        if (savedInstanceState != null) {
            deleteMode = savedInstanceState.getBoolean(SELECTION_MODE, false)
        }
        // Both view models must be assigned here, since onViewCreated and the observers use these
        // lateinit fields directly.
        preferencesVM = getActivityViewModel(PreferencesViewModel::class.java)
        contactsVM = getActivityViewModel(DMContactsViewModel::class.java)

        _binding = FragmentContactsDialerBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed. Any
        // later use of binding throws.
        _binding = null
    }

    /**
     * Local observer for group contacts changes (additions, deletions, new contact)
     */
    private val groupContactsObserver = Observer<Resource<BaseContactGroup>> { response ->
        if (response.status == Resource.Status.SUCCESS) {
            // Only SUCCESS reaches this block, and other statuses leave the list and the refresh
            // indicator untouched. Clearing the text fires afterTextChanged, which resets the
            // adapter filter to an empty string.
            binding.fragmentContactList.searchText.text = null // Reset search filter
            // Re-read because a permission result may have changed the preference since
            // onCreateView.
            deviceContactsEnabled = ApplicationSettings.preferencesManager.displayDeviceContacts
            response.data?.let {
                if (it.contactsInfo.isNotEmpty()) {
                    binding.fragmentContactList.contactsNoResults.root.visibility = View.GONE
                    contactListAdapter.setItems(it.contactsInfo)
                } else {
                    // An empty group gets a no-results message when device contacts are on, and a
                    // disabled message when they are off.
                    binding.fragmentContactList.contactsNoResults.root.visibility = View.VISIBLE
                    binding.fragmentContactList.contactsNoResults.emptyText.text = getString(
                        if (deviceContactsEnabled) R.string.SEARCH_NO_RESULTS else R.string.DEVICE_CONTACTS_DISABLED
                    )
                    contactListAdapter.setItems(listOf())
                }
            }

            // Update UI status of Contacts Group Settings button action. Activated only when device contacts are enabled
            if (deviceContactsEnabled) {
                binding.contactGroupSettings.visibility = View.VISIBLE
                binding.contactGroupSettings.setOnClickListener { onDeviceContactsGroupSettingsClickListener(it) }
            } else {
                binding.contactGroupSettings.visibility = View.GONE
                binding.contactGroupSettings.setOnClickListener(null)
            }
            // Stops the indicator started in onViewCreated or by a pull-to-refresh.
            binding.fragmentContactList.contactsListRefresh.isRefreshing = false
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contactGroupName.setText(R.string.DEVICE_CONTACTS_GROUP_NAME)
        binding.fragmentContactList.contactsNoResults.emptyText.setText(R.string.CONTACT_NO_CONTACTS_IN_GROUP)
        // Add new observer to display loaded contact groups / group contacts
        contactsVM.getContactsUpdateObservable().observe(viewLifecycleOwner, groupContactsObserver)

        // The indicator is shown only when a load is expected to finish with a SUCCESS update that
        // clears it.
        if (deviceContactsEnabled) {
            binding.fragmentContactList.contactsListRefresh.isRefreshing = true
        }
        // The first load passes false, while pull-to-refresh and the return from the contact
        // editor pass true.
        contactsVM.getDeviceContactsGroup(false)
        binding.fragmentContactList.contactsList.layoutManager = LinearLayoutManager(view.context)
        binding.fragmentContactList.contactsList.adapter = contactListAdapter
        contactListAdapter.onItemClickedObservable.observe(viewLifecycleOwner, contactSelectedObserver)

        binding.fragmentContactList.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so "  Ann " filters as "Ann".
                filterText = s.toString().trim()
                contactListAdapter.filter(filterText)
            }
        })

        // Checks the live preference rather than the local copy. When it is off, the indicator is
        // cleared at once, because no update will arrive to stop it.
        binding.fragmentContactList.contactsListRefresh.setOnRefreshListener {
            if ( ApplicationSettings.preferencesManager.displayDeviceContacts) {
                binding.fragmentContactList.contactsListRefresh.isRefreshing = true
                binding.fragmentContactList.contactsNoResults.root.visibility = View.GONE
                contactsVM.getDeviceContactsGroup(true)
            } else {
                binding.fragmentContactList.contactsListRefresh.isRefreshing = false
            }
        }

        // Shows the disabled state straight away, without waiting for an update from the view
        // model.
        if (!deviceContactsEnabled) {
            binding.fragmentContactList.contactsNoResults.root.visibility = View.VISIBLE
            binding.fragmentContactList.contactsNoResults.emptyText.text =
                getString(R.string.DEVICE_CONTACTS_DISABLED)
            binding.contactGroupSettings.visibility = View.GONE
            binding.contactGroupSettings.setOnClickListener(null)
        }
        // Reapplies the saved mode. With false, the selection subtoolbar shows and adapter
        // selection is turned off.
        showRemoveDeviceContactsContacts(deleteMode)
    }

    override fun onResume() {
        super.onResume()
        // Listening is switched on each time the fragment resumes.
        contactsVM.listenForDeviceContactsChanges(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CONTACTS_PERMISSION_REQ_CODE) {
            // Only the first result is checked, which is READ_CONTACTS as the first entry of the
            // requested array. A grant stores the setting in both the view model and the
            // preferences, then loads the group.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preferencesVM.deviceContactsEnabled(true)
                ApplicationSettings.preferencesManager.displayDeviceContacts = true
                contactsVM.getDeviceContactsGroup(false)
            } else {
                preferencesVM.deviceContactsEnabled(false)
                ApplicationSettings.preferencesManager.displayDeviceContacts = false
                // With the permission denied no load starts, so the indicator is cleared here.
                binding.fragmentContactList.contactsListRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Used to leave delete mode. With false it only swaps the subtoolbars and turns adapter
     * selection off, and the listeners set earlier stay attached to the hidden buttons.
     */
    private fun showRemoveContacts(enableDeleteMode: Boolean) {
        deleteMode = enableDeleteMode
        binding.contactsSelectionSubtoolbar.visibility = if (deleteMode) View.GONE else View.VISIBLE
        binding.contactsDeleteSubtoolbar.visibility = if (deleteMode) View.VISIBLE else View.GONE
        if (deleteMode) {
            binding.contactGroupDelete.setOnClickListener { showRemoveContacts(false) }
            binding.contactsDeleteCancel.setOnClickListener { showRemoveContacts(false) }
            contactListAdapter.setSelectedCountListener { count ->
                binding.contactsDeleteCount.text = String.format(getString(R.string.CONTACTLISTMANAGEMENT_SELECT_COUNT), count)
            }
        }
        contactListAdapter.selectionMode(enableDeleteMode)
    }

    /**
     * Enters or leaves delete mode for the device group. In delete mode the delete button removes
     * the selected contacts from the group, and cancel only leaves the mode.
     */
    private fun showRemoveDeviceContactsContacts(enableDeleteMode: Boolean) {
        deleteMode = enableDeleteMode
        binding.contactsSelectionSubtoolbar.visibility = if (deleteMode) View.GONE else View.VISIBLE
        binding.contactsDeleteSubtoolbar.visibility = if (deleteMode) View.VISIBLE else View.GONE
        if (deleteMode) {
            binding.contactGroupDelete.setOnClickListener {
                // The selection is read before selection mode is switched off, which clears it.
                val contactsToRemove = contactListAdapter.getSelected()
                showRemoveContacts(false)
                contactsVM.removeContactsFromDeviceGroup(contactsToRemove)
            }
            binding.contactsDeleteCancel.setOnClickListener { showRemoveContacts(false) }
            // Keeps the counter text in step with the adapter's selection count while in selection
            // mode.
            contactListAdapter.setSelectedCountListener { count ->
                binding.contactsDeleteCount.text = String.format(getString(R.string.CONTACTLISTMANAGEMENT_SELECT_COUNT), count)
            }
        }
        contactListAdapter.selectionMode(enableDeleteMode)
    }

    internal fun updateUiListVisibility(size: Int) {
        binding.fragmentContactList.contactsNoResults.root.visibility = if(size == 0) View.VISIBLE else View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // Read back in onCreateView so a recreated fragment reopens in the same mode.
            putBoolean(SELECTION_MODE, deleteMode)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The group is reloaded for any result code, including a cancelled insert.
        if (requestCode == ADD_DEVICE_CONTACT_CODE) {
            contactsVM.getDeviceContactsGroup(true)
        }
    }

    /**
     * List item observer triggered when user click on the list.
     */
    private val contactSelectedObserver = Observer<Event<BaseInfo>> { event ->
        event.getContentIfNotHandled()?.let {
            // The identifier is forced non-null, so an item without one throws here.
            val contactDetailsFrag: Fragment = DMDeviceContactInfoFragment.create(it.identifier!!)
            // If flowControl() returns null, the click is consumed by getContentIfNotHandled but
            // no navigation happens.
            flowControl()?.navigateToDetails(contactDetailsFrag, true)
        }
    }

    /**
     * Click action to manage Device Contacts. User can add a device contact or remove contacts from the group
     */
    private val onDeviceContactsGroupSettingsClickListener: (View) -> Unit = {
        AlertManager.with(requireContext()).optionSelectRequest(if (contactListAdapter.itemCount > 0) arrayListOf(R.string.CONTACTLISTMANAGEMENT_ADD_DEVICE_CONTACT, R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT) else arrayListOf(R.string.CONTACTLISTMANAGEMENT_ADD_DEVICE_CONTACT), { option ->
            when (option) {
                // Remove is offered only when the adapter has items. With itemCount 0 the menu
                // lists just the add option.
                R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT -> {
                    showRemoveDeviceContactsContacts(true)
                }
                R.string.CONTACTLISTMANAGEMENT_ADD_DEVICE_CONTACT -> {
                    // An insert intent with the raw-contact content type opens the platform
                    // contact editor, and its result comes back through onActivityResult with
                    // ADD_DEVICE_CONTACT_CODE.
                    val intent = Intent(Intent.ACTION_INSERT).apply {
                        type = ContactsContract.RawContacts.CONTENT_TYPE
                    }
                    startActivityForResult(intent, ADD_DEVICE_CONTACT_CODE)
                }
            }
        })
    }


}
