/*
 * Contact screen that lists the groups and contacts held by ContactGroupsViewModel, with search,
 * pull-to-refresh and option dialogs for managing lists and contacts. The view model's observables
 * for group list, selected group, group contents and group actions feed observers that fill the
 * parallel title/key lists, update currentGroup and push contacts into ContactListAdapter.
 * currentGroup, deleteMode and the two lists are shared by the observers, the dialogs and the
 * removal toolbar. onCreateView must run first, since it assigns both view models and the binding.
 * onViewCreated then attaches every observer before calling getGroups(false).
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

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
import com.zenlabex.univerge3c.mclib.databinding.FragmentContactsV2Binding
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.groups.AllContactsGroup
import com.zenlabex.univerge3c.mclib.models.contacts.groups.DeviceContactsGroup
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowControl
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.external.ExternalContactFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.Event
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.utils.parseForNumber
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel

class ContactsFragment : BaseFragment() {

    companion object {
        /**
         * Passed as maxLength to both the create-list and rename-list input dialogs.
         */
        private const val CONTACT_LIST_NAME_MAX_LENGTH = 20
        /**
         * Request code that onRequestPermissionsResult matches before it acts on the grant result.
         */
        private const val CONTACTS_PERMISSION_REQ_CODE = 332
        /**
         * Bundle key for deleteMode, written in onSaveInstanceState and read back in onCreateView.
         */
        private const val SELECTION_MODE = "SELECTION_MODE"
        /**
         * Request code for the system insert-contact screen; onActivityResult reloads device
         * contacts when it comes back.
         */
        private const val ADD_DEVICE_CONTACT_CODE = 423

        /**
         * Returns the SubToolbarFragment wrapper, not the ContactsFragment itself, with the
         * wrapper's sub toolbar hidden.
         */
        fun create(): Fragment {
            return (SubToolbarFragment.create(ContactsFragment()) as SubToolbarFragment).apply {
                hideSubToolbar = true
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws a
     * NullPointerException outside that window.
     */
    private var _binding: FragmentContactsV2Binding? = null
    internal lateinit var contactsVM: ContactGroupsViewModel
    private lateinit var preferencesVM: PreferencesViewModel
    /**
     * Parallel to groupKeyList: index i in both lists describes the same group, with the title
     * from a pair's second and the key from its first.
     */
    internal val groupTitleList = ArrayList<String>()
    private val groupKeyList = ArrayList<String>()
    /**
     * The adapter gets updateUiListVisibility as a callback that takes an Int.
     */
    private var contactListAdapter = ContactListAdapter(this::updateUiListVisibility)
    /**
     * Set only when READ_CONTACTS is missing, and then to the stored displayDeviceContacts value,
     * so the permission request runs only if device contacts were switched on before.
     */
    private var deviceContactsEnabled: Boolean = false
    /**
     * Key of the selected group; matched against group.identifier and "DEVICE_CONTACTS_GROUP", and
     * passed to the delete, rename and remove-contact calls.
     */
    private var currentGroup: String = ""
    private var deleteMode = false
    /**
     * Last trimmed search text handed to the adapter's filter.
     */
    private var filterText = ""

    private val binding get() = _binding!!

    /**
     * Ignores every status other than SUCCESS, and rebuilds both lists in the order the view model
     * sent them.
     */
    private val groupListObserver = Observer<Resource<List<Pair<String, String>>>> {
        if (it.status == Resource.Status.SUCCESS) {
            it.data?.let { groupList ->
                groupTitleList.clear()
                groupList.forEach { group ->
                    groupTitleList.add(group.second)
                }
                groupKeyList.clear()
                groupList.forEach { group ->
                    groupKeyList.add(group.first)
                }
                // Compares the number that parseForNumber reads from the all-contacts title with
                // the loaded all-contacts size. For example, 12 against 10 loaded calls refresh(),
                // while 12 against 12 only stops the spinners.
                val localGroups = groupList.filter { gr ->
                    gr.first == "ALL_CONTACTS_GROUP"
                }
                if (localGroups.isNotEmpty()) {
                    if (localGroups.first().second.parseForNumber() == contactsVM.getAllContactsGroup().contactsInfo.size) {
                        // The status is SUCCESS inside this branch, so this always passes false
                        // and hides the local loader.
                        toggleLocalLoader(it.status == Resource.Status.LOADING)
                        binding.fragmentContactList.contactsListRefresh.isRefreshing = false
                    } else {
                        refresh()
                    }
                }
            } ?: run {
                // With no data the spinners are stopped the same way as when the counts match.
                toggleLocalLoader(it.status == Resource.Status.LOADING)
                binding.fragmentContactList.contactsListRefresh.isRefreshing = false
            }
        }
    }
    /**
     * Only ever set to true in this class, so a result for a group other than currentGroup
     * triggers at most one refresh per fragment instance.
     */
    private var retryPerformed = false
    private val groupContactsObserver = Observer<Resource<BaseContactGroup>> {
        if (it.status == Resource.Status.SUCCESS) {
            // Clearing the text fires the search TextWatcher, which resets filterText and the
            // adapter filter to an empty string.
            binding.fragmentContactList.searchText.text = null
            binding.fragmentContactList.progress.visibility = View.GONE
            it.data?.let { group ->
                if (currentGroup == group.identifier) {
                    val contacts = group.contactsInfo

                    // Device groups skip the no-results view; other groups show it when they hold
                    // no contacts.
                    if (group is DeviceContactsGroup) {
                        contactListAdapter.setItems(contacts)
                    } else {
                        if (contacts.isEmpty()) {
                            binding.fragmentContactList.contactsNoResults.root.visibility = View.VISIBLE
                            contactListAdapter.setItems(emptyList<BaseInfo>())
                        } else {
                            binding.fragmentContactList.contactsNoResults.root.visibility = View.GONE
                            contactListAdapter.setItems(contacts)
                        }
                    }

                } else if (!retryPerformed) {
                    // Set before refresh() so a later mismatched result cannot start another
                    // retry.
                    retryPerformed = true
                    refresh()
                }

                // On GT890 devices the settings button is hidden for the device group; every other
                // case shows it.
                if (ApplicationSettings.preferencesManager.isDeviceGT890 && group is DeviceContactsGroup) {
                    binding.contactGroupSettings.visibility = View.GONE
                } else {
                    binding.contactGroupSettings.visibility = View.VISIBLE
                }
                // The menu depends on the group type: the all-contacts group offers only add list,
                // the device group gets the device menu, and any other group gets the full menu,
                // without remove-contact when it is empty.
                binding.contactGroupSettings.setOnClickListener(
                    when (group) {
                        is AllContactsGroup ->
                            onAllGroupSettingsClickListener
                        is DeviceContactsGroup ->
                            onDeviceContactsGroupSettingsClickListener
                        else ->
                            getSettingsClickListener(group.contactsInfo.isNotEmpty())
                    }
                )
            }
        }
        // Runs for every status, so the refresh spinner is on only while the resource is LOADING.
        binding.fragmentContactList.contactsListRefresh.isRefreshing =
            it.status == Resource.Status.LOADING
    }

    /**
     * contact selected: opens the contact details
     */
    private val contactSelectedObserver = Observer<Event<BaseInfo>> {
        // A null result from getContentIfNotHandled opens nothing; identifier!! throws if the
        // contact has no identifier.
        it.getContentIfNotHandled()?.let { localInfo ->
            val fragment =
                if (localInfo is DeviceContactInfo) DeviceContactInfoFragment.create(localInfo.identifier!!)
                else ServerContactInfoFragment2.create(localInfo.identifier!!)
            // Device contacts open DeviceContactInfoFragment and all others open
            // ServerContactInfoFragment2, both through the flow control's details navigation.
            flowControl()?.navigateToDetails(fragment, true)
        }
    }

    private fun getSettingsClickListener(isContactsInGroup: Boolean): (View) -> Unit {
        // The option list is fixed when the listener is built, so it reflects whether the group
        // had contacts when it was last loaded.
        val rsIds =
            if (isContactsInGroup) arrayListOf(
                R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT,
                R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT,
                R.string.CONTACTLISTMANAGEMENT_ADD_LIST,
                R.string.CONTACTLISTMANAGEMENT_REMOVE_LIST,
                R.string.CONTACTLISTMANAGEMENT_RENAME_LIST
            )
            else arrayListOf(
                R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT,
                R.string.CONTACTLISTMANAGEMENT_ADD_LIST,
                R.string.CONTACTLISTMANAGEMENT_REMOVE_LIST,
                R.string.CONTACTLISTMANAGEMENT_RENAME_LIST
            )

        return {
            AlertManager.with(requireActivity())
                .optionSelectRequest(rsIds) {
                    // The chosen string id is routed through onSettingSelected like the other
                    // menus.
                    onSettingSelected(it)
                }
        }
    }

    private val onAllGroupSettingsClickListener: (View) -> Unit = {
        AlertManager.with(requireActivity())
            .optionSelectRequest(arrayListOf(R.string.CONTACTLISTMANAGEMENT_ADD_LIST)) {
                onSettingSelected(it)
            }
    }

    private val onDeviceContactsGroupSettingsClickListener: (View) -> Unit = {
        if (!ApplicationSettings.preferencesManager.isDeviceGT890) {
            AlertManager.with(requireActivity())
                .optionSelectRequest(
                    arrayListOf(
                        R.string.CONTACTLISTMANAGEMENT_ADD_DEVICE_CONTACT,
                        R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT,
                        R.string.CONTACTLISTMANAGEMENT_ADD_LIST
                    )
                ) {
                    when (it) {
                        // Removing device contacts uses the device variant of selection mode
                        // instead of onSettingSelected.
                        R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT ->
                            this.showRemoveDeviceContactsContacts(true)
                        R.string.CONTACTLISTMANAGEMENT_ADD_DEVICE_CONTACT -> {
                            val intent = Intent(Intent.ACTION_INSERT)
                            intent.type = ContactsContract.RawContacts.CONTENT_TYPE
                            // Launches the system insert screen for a raw contact; the result
                            // comes back to onActivityResult under ADD_DEVICE_CONTACT_CODE.
                            startActivityForResult(intent, ADD_DEVICE_CONTACT_CODE)
                        }
                        R.string.CONTACTLISTMANAGEMENT_ADD_LIST ->
                            this.onSettingSelected(it)
                    }
                }
        }
    }

    /**
     * Maps the chosen string resource id to a dialog or mode; ids not listed here, such as add
     * device contact, are ignored.
     */
    internal fun onSettingSelected(it: Int) {
        when (it) {
            R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT -> {
                this.showAddContact()
            }
            R.string.CONTACTLISTMANAGEMENT_ADD_LIST -> {
                this.showCreateList()
            }
            R.string.CONTACTLISTMANAGEMENT_REMOVE_LIST -> {
                this.showDeleteGroup()
            }
            R.string.CONTACTLISTMANAGEMENT_RENAME_LIST -> {
                this.showRenameGroup()
            }
            R.string.CONTACTLISTMANAGEMENT_REMOVE_CONTACT -> {
                this.showRemoveContacts(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        preferencesVM = getActivityViewModel(PreferencesViewModel::class.java)
        // Without READ_CONTACTS the stored preference is remembered and then switched off. It is
        // switched back on only if the permission request below is granted.
        if (!PermissionUtils.isPermissionGranted(
                requireActivity(),
                Manifest.permission.READ_CONTACTS
            )
        ) {
            deviceContactsEnabled = ApplicationSettings.preferencesManager.displayDeviceContacts
            ApplicationSettings.preferencesManager.displayDeviceContacts = false
        }

        preferencesVM = getActivityViewModel(PreferencesViewModel::class.java)
        if (this.deviceContactsEnabled) {
            // Requesting through the fragment sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                ),
                CONTACTS_PERMISSION_REQ_CODE
            )
        }

        // Only the flag is restored here; onViewCreated applies it through showRemoveContacts once
        // the views exist.
        savedInstanceState?.let {
            deleteMode = it.getBoolean(SELECTION_MODE, false)
        }
        contactsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
        _binding = FragmentContactsV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CONTACTS_PERMISSION_REQ_CODE) {
            // Only the first result, for READ_CONTACTS, decides; the preference and the view model
            // are both updated to match it.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preferencesVM.deviceContactsEnabled(true)
                ApplicationSettings.preferencesManager.displayDeviceContacts = true
            } else {
                preferencesVM.deviceContactsEnabled(false)
                ApplicationSettings.preferencesManager.displayDeviceContacts = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume.
        contactsVM.listenForDeviceContactsChanges(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(SELECTION_MODE, deleteMode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentContactList.contactsNoResults.emptyText
            .setText(R.string.CONTACT_NO_CONTACTS_IN_GROUP)

        // All observers are attached here before getGroups(false) asks for data.
        contactsVM.getGroupListsObservable().observe(viewLifecycleOwner, groupListObserver)
        contactsVM.getGroupSelectedObservable().observe(getOrCreateViewLifecycleOwner()) {
            // The pair's second is the group key. An unknown key gives index -1, and getOrNull
            // then sets the title to null.
            currentGroup = it.second
            val i = groupKeyList.indexOf(it.second)
            binding.contactGroupSelectedName.text = groupTitleList.getOrNull(i)
        }

        binding.contactGroupSelectedName.setOnClickListener {
            AlertManager.with(requireActivity())
                .optionSelectRequestIndexed(groupTitleList, groupKeyList) {
                    k, i ->
                    binding.contactGroupSelectedName.text = groupTitleList[i]
                    contactsVM.setGroupSelected(k)
                }
        }
        contactsVM.getGroupUpdateObservable().observe(
            getOrCreateViewLifecycleOwner(),
            groupContactsObserver
        )
        contactsVM.getGroups(false)

        binding.fragmentContactList.contactsList.layoutManager = LinearLayoutManager(view.context)
        binding.fragmentContactList.contactsList.adapter = contactListAdapter

        contactListAdapter.onItemClickedObservable.observe(viewLifecycleOwner, contactSelectedObserver)
        binding.fragmentContactList.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text longer than 33 characters is cut to its first 33, for example a
                // 40-character paste. The setText re-enters this watcher, but at length 33 the
                // second pass does not cut again. The cursor is then moved to the end.
                if (binding.fragmentContactList.searchText.text.length > 33) {
                    binding.fragmentContactList.searchText.setText(s?.subSequence(0, 33)?.toString())
                    context?.let {
                        AlertManager.with(it)
                            .showError(R.string.ALERT_ERROR_TITLE, R.string.ALERT_MAX_LENGTH)
                    }
                    binding.fragmentContactList.searchText.setSelection(binding.fragmentContactList.searchText.text.length)
                }
                // Surrounding spaces are trimmed before filtering, so a query of only spaces
                // filters with an empty string.
                filterText = binding.fragmentContactList.searchText.text.toString().trim()
                contactListAdapter.filter(filterText)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty for now
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty for now
            }
        })

        // Pull-to-refresh uses the same path as the retries in the observers.
        binding.fragmentContactList.contactsListRefresh.setOnRefreshListener {
            refresh()
        }
        contactsVM.getGroupActionObservable().observe(getOrCreateViewLifecycleOwner()) {
            it.data?.let { groupSelected ->
                if (it.status == Resource.Status.SUCCESS && groupSelected.first != "Delete") {
                    currentGroup = groupSelected.second
                }
                toggleLocalLoader(it.status == Resource.Status.LOADING)
            } ?: run {
                // An action with no data always turns the loader off.
                toggleLocalLoader(false)
            }
        }

        // Runs last so the removal toolbar and the adapter reflect a deleteMode restored from
        // saved state.
        showRemoveContacts(deleteMode)
    }

    /**
     * Shows the spinner and hides the empty view first. The device group reloads device contacts,
     * and any other group reloads all groups with true.
     */
    private fun refresh() {
        binding.fragmentContactList.contactsListRefresh.isRefreshing = true
        binding.fragmentContactList.contactsNoResults.root.visibility = View.GONE
        if (currentGroup == "DEVICE_CONTACTS_GROUP") {
            contactsVM.getDeviceContacts(true)
        } else {
            contactsVM.getGroups(true)
        }
    }

    private fun showAddContact() {
        AlertManager.with(requireActivity())
            .optionSelectRequest(
                R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT,
                arrayListOf(
                    R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_EXISTING,
                    R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_NEW
                ),
                arrayListOf(
                    R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_EXISTING,
                    R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_NEW
                )
            ) {
                when (it) {
                    R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_EXISTING -> {
                        (flowControl() as? MainFlowControl)?.let { main ->
                            main.navigateTo(MainFlowManager.Primary.Search)
                        }
                    }
                    R.string.CONTACTLISTMANAGEMENT_ADD_CONTACT_NEW -> {
                        // A new contact opens ExternalContactFragment created with null and true.
                        flowControl()?.navigateToDetails(
                            ExternalContactFragment.create(
                                null,
                                true
                            ),
                            false
                        )
                    }
                }
            }
    }

    private fun showCreateList() {
        // With autoDismiss off, the dialog stays open until createGroup returns true, so a
        // rejected name can be corrected in place.
        AlertManager.with(requireActivity()).showInputRequest(
            R.string.CONTACTLISTMANAGEMENT_ADD_LIST_TITLE,
            R.string.BUTTON_CREATE_LABEL,
            null,
            maxLength = CONTACT_LIST_NAME_MAX_LENGTH,
            autoDismiss = false
        ) { name, dialog ->
            if (contactsVM.createGroup(name)) {
                dialog.dismiss()
            }
        }
    }

    private fun showDeleteGroup() {
        // The message is filled in with currentGroup, the group key, not its display title.
        val string = String.format(
            getString(R.string.ALERT_CONTACTLISTMANAGEMENT_REMOVE_LIST),
            currentGroup
        )

        AlertManager.with(requireActivity()).showConfirmation(
            R.string.ALERT_WARNING_TITLE,
            string
        ) {
            // The group is deleted only after the user confirms.
            contactsVM.deleteGroup(currentGroup)
        }
    }

    private fun showRemoveContacts(enableDeleteMode: Boolean) {
        // Swaps the selection sub toolbar for the delete sub toolbar. Click and count listeners
        // are installed only when entering the mode; leaving just restores the views.
        deleteMode = enableDeleteMode
        binding.contactsSelectionSubtoolbar.visibility =
            if (deleteMode) View.GONE else View.VISIBLE
        binding.contactsDeleteSubtoolbar.visibility =
            if (deleteMode) View.VISIBLE else View.GONE

        if (deleteMode) {
            binding.contactGroupDelete.setOnClickListener {
                // Removal uses the group key held in currentGroup at the moment of the click.
                val contactsToRemove = contactListAdapter.getSelected()
                showRemoveContacts(false)
                contactsVM.removeContactsFromGroup(contactsToRemove, currentGroup)
            }
            binding.contactsDeleteCancel.setOnClickListener {
                showRemoveContacts(false)
            }

            contactListAdapter.setSelectedCountListener {
                // Each change in the selection count rewrites the counter label from the formatted
                // string resource.
                binding.contactsDeleteCount.text = String.format(
                    getString(R.string.CONTACTLISTMANAGEMENT_SELECT_COUNT),
                    it
                )
            }
        }
        // Called in both directions, so the adapter leaves selection mode too when the mode is
        // disabled.
        contactListAdapter.selectionMode(enableDeleteMode)
    }

    /**
     * Same toolbar handling as showRemoveContacts, but delete removes the selection from the
     * device group without a group key. Its buttons leave the mode through
     * showRemoveContacts(false).
     */
    internal fun showRemoveDeviceContactsContacts(enableDeleteMode: Boolean) {
        deleteMode = enableDeleteMode
        binding.contactsSelectionSubtoolbar.visibility =
            if (deleteMode) View.GONE else View.VISIBLE
        binding.contactsDeleteSubtoolbar.visibility =
            if (deleteMode) View.VISIBLE else View.GONE

        if (deleteMode) {
            binding.contactGroupDelete.setOnClickListener {
                // The selection is read before selection mode is switched off, which clears it.
                val contactsToRemove = contactListAdapter.getSelected()
                showRemoveContacts(false)
                contactsVM.removeContactsFromDeviceGroup(contactsToRemove)
            }
            binding.contactsDeleteCancel.setOnClickListener {
                showRemoveContacts(false)
            }

            contactListAdapter.setSelectedCountListener {
                binding.contactsDeleteCount.text = String.format(
                    getString(R.string.CONTACTLISTMANAGEMENT_SELECT_COUNT),
                    it
                )
            }
        }
        contactListAdapter.selectionMode(enableDeleteMode)
    }

    private fun showRenameGroup() {
        // Prefilled with currentGroup; the dialog closes only when renameGroup returns true.
        AlertManager.with(requireActivity()).showInputRequest(
            R.string.CONTACTLISTMANAGEMENT_RENAME_LIST,
            R.string.BUTTON_SAVE_LABEL,
            currentGroup,
            maxLength = CONTACT_LIST_NAME_MAX_LENGTH,
            autoDismiss = false
        ) { name, dialog ->
            if (contactsVM.renameGroup(currentGroup, name)) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Adapter callback: a length of 0 shows the no-results view, and any other value hides it.
     */
    internal fun updateUiListVisibility(length: Int) {
        binding.fragmentContactList.contactsNoResults.root.visibility =
            if (length == 0) View.VISIBLE
            else View.GONE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any result code, including a cancelled insert, so device contacts are always
        // reloaded.
        if (requestCode == ADD_DEVICE_CONTACT_CODE) {
            contactsVM.getDeviceContacts(true)
        }
    }
}
