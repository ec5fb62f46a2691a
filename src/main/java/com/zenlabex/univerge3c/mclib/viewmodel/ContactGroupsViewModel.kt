/*
 * Turns the contact-group data model's output into UI streams: a list of (identifier, display
 * name) pairs, the contents of the selected group, a (previous, current) selection pair, and group
 * action results. onInit has to run first. It applies the device-contacts preference, starts the
 * device group load, subscribes to the model's list and action streams, then requests the groups.
 * The selection lives in selectedGroupKey and lastSelectedGroupKey, and setSelectedGroupKey
 * persists it to preferences. Create and rename check names locally and report every rejection by
 * posting an alert, while device contact changes go through a rate limiter before a reload.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.utils.RateLimiter
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactGroupsDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.groups.AllContactsGroup
import com.zenlabex.univerge3c.mclib.models.contacts.groups.DeviceContactsGroup
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import java.util.concurrent.TimeUnit

class ContactGroupsViewModel : BaseViewModel() {
    /**
     * Holds one Resource at a time: the latest update for the selected group only, because
     * setGroupSelected drops updates whose identifier differs from selectedGroupKey.
     */
    private val groupObservableMap = MutableLiveData<Resource<BaseContactGroup>>()
    /**
     * Checked with the single key "DEVICE_CONTACTS_UPDATE" before each reload the content observer
     * triggers, using a 10-second window.
     */
    private val deviceGroupRateLimiter = RateLimiter<String>(10, TimeUnit.SECONDS)

    /**
     * Carries the model's (action, groupID) pairs after onInit has adjusted the selection for
     * them.
     */
    private val groupActionObservable = MutableLiveData<Resource<Pair<String, String>>>()
    /**
     * Pair is (previous key, current key), so observers can tell which group was left as well as
     * which one was entered.
     */
    private val groupSelectedObservable = MutableLiveData<Pair<String, String>>()
    /**
     * Pairs are (identifier, display name) in display order: all contacts first, named groups
     * sorted, device contacts last.
     */
    private val groupListObservable = MutableLiveData<Resource<List<Pair<String, String>>>>()

    /**
     * Read again from ApplicationSettings on every access, so changes to the display preference
     * are seen straight away.
     */
    private val preferences: PreferenceManager
        get() = ApplicationSettings.preferencesManager

    /**
     * Both keys start from the stored preference, so setGroupSelected posts no selection change
     * until a different identifier arrives.
     */
    private var lastSelectedGroupKey = preferences.selectedContactGroup
    private var selectedGroupKey = preferences.selectedContactGroup

    /**
     * Looked up from the base class on each access rather than held, and cast to the concrete
     * model type.
     */
    private val contactGroupsModel: ContactGroupsDataModel
        get() = getDataModel(ContactGroupsDataModel::class.java) as ContactGroupsDataModel

    private val contactInfoModel: ContactInfoDataModel
        get() = getDataModel(ContactInfoDataModel::class.java) as ContactInfoDataModel

    /**
     * The order matters: device contacts must be enabled before the device group load and before
     * the list observer checks areDeviceContactsEnabled, and both observers are attached before
     * getGroups asks for data.
     */
    override fun onInit() {
        contactGroupsModel.enableDeviceContacts(preferences.displayDeviceContacts)
        getDeviceContactsGroup(false, false)
        // Rebuilds the display list on every emission. For example, [All, Work, Family, Device]
        // with device contacts enabled becomes [All, Family, Work, Device]: the two special groups
        // are taken out, the rest are sorted by name, and the specials are put back at the ends.
        contactGroupsModel.getGroupListsObservable().observe(this) {
            val groupsList = ArrayList<BaseContactGroup>()
            val groupNamesList = ArrayList<Pair<String, String>>()

            if (it.status == Resource.Status.SUCCESS) {

                groupsList.addAll(it.data.orEmpty())

                var allContactsGroup = groupsList.firstOrNull { item -> item is AllContactsGroup }
                // The special groups are removed before sorting so their names never affect where
                // they appear.
                if (allContactsGroup != null) groupsList.remove(allContactsGroup)

                var deviceContactsGroup: BaseContactGroup? = null
                if (contactGroupsModel.areDeviceContactsEnabled()) {
                    deviceContactsGroup =
                        groupsList.firstOrNull { item -> item is DeviceContactsGroup }
                    if (deviceContactsGroup != null) {
                        groupsList.remove(deviceContactsGroup)
                    }
                } else {
                    // When device contacts are off but the device group was selected, the
                    // selection falls back to the previous key. setSelectedGroupKey maps the
                    // device key to all contacts again if it is still that key.
                    if (selectedGroupKey == "DEVICE_CONTACTS_GROUP")
                        setSelectedGroupKey(lastSelectedGroupKey)
                }

                groupsList.sortBy { it.name }

                (allContactsGroup as? AllContactsGroup)?.let {
                    // Names of the special groups come from string resources at this point, so
                    // they follow the current locale.
                    it.name = resourceProvider.getString(it.nameResource)
                    groupsList.add(0, it)
                }

                (deviceContactsGroup as? DeviceContactsGroup)?.let {
                    it.name = resourceProvider.getString(it.nameResource)
                    groupsList.add(it)
                }

                // Display text comes from getDisplayName rather than name, while the identifier is
                // the key used for selection.
                groupsList.forEach { group -> groupNamesList.add(Pair(group.identifier, group.getDisplayName())) }

                // An empty key defaults to all contacts. setGroupSelected also subscribes to that
                // group's updates and requests its contents.
                setGroupSelected(if (selectedGroupKey.isEmpty()) "ALL_CONTACTS_GROUP" else selectedGroupKey)
            }
            // Posted for every status. Only a success fills the names list, so loading or error
            // resources carry an empty list.
            groupListObservable.postValue(it.copyForType(groupNamesList))

            // The selection pair is re-posted only when groups exist, so the UI can restore its
            // highlight after each list refresh.
            if (groupNamesList.isNotEmpty()) {
                groupSelectedObservable.postValue(Pair(lastSelectedGroupKey, selectedGroupKey))
            }
        }

        // After a "Delete" the selection moves to all contacts. Any other action selects the
        // affected group ID, and then the raw resource is forwarded.
        contactGroupsModel.getGroupActionObservable().observe(this) {
            it.data?.let {
                val (action, groupID) = it
                setGroupSelected(if (action == "Delete") "ALL_CONTACTS_GROUP" else groupID)
            }
            groupActionObservable.postValue(it)
        }
        getGroups(false)
    }

    /**
     * The trailing lambda receives a BuddyListResult and posts an alert every time it runs. The
     * in-group-limit code picks the exceeded message and every other code picks the generic add
     * error.
     */
    fun addContactToGroup(
        info: BaseInfo,
        groupID: String
    ) {
        contactGroupsModel.addContactToGroup(
            info,
            groupID
        ) {
            val errorMessage =
                if (it.value == BuddyListResult.BuddiesInGroupExceeded.value)
                    resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_ADD_CONTACT_EXCEEDED)
                else resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_ADD_CONTACT_ERROR)
            postAlert(
                UiAlertError(
                    title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    message = errorMessage
                )
            )
        }
    }

    fun addContactToGroup(
        contactID: String?,
        type: ContactType,
        groupID: String
    ) {
        // Does nothing when the ID is null or has no cached info. The caller gets no alert in
        // either case.
        contactID?.let {
            val info = contactInfoModel.getCachedInfoForID(it)
            info?.let {
                contactGroupsModel.addContactToGroup(info, groupID) {
                    val errorMessage =
                        if (it.value == BuddyListResult.BuddiesInGroupExceeded.value)
                            resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_ADD_CONTACT_EXCEEDED)
                        else resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_ADD_CONTACT_ERROR)
                    postAlert(
                        UiAlertError(
                            title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                            message = errorMessage
                        )
                    )
                }
            }
        }

    }

    /**
     * Skipped entirely when device contacts are disabled. force and observeJustContacts are passed
     * straight to the model.
     */
    private fun getDeviceContactsGroup(force: Boolean, observeJustContacts: Boolean) {
        if (contactGroupsModel.areDeviceContactsEnabled())
            contactGroupsModel.loadDeviceContactsGroup(
                resourceProvider.contentResolver,
                force,
                observeJustContacts
            )
    }

    /**
     * Normalises the key before persisting it. For example, "DEVICE_CONTACTS_GROUP" with the
     * display preference off becomes "ALL_CONTACTS_GROUP", and "" also becomes
     * "ALL_CONTACTS_GROUP", so an empty or hidden key is never stored.
     */
    private fun setSelectedGroupKey(value: String) {
        selectedGroupKey = value
        if (!preferences.displayDeviceContacts && selectedGroupKey == "DEVICE_CONTACTS_GROUP")
            selectedGroupKey = "ALL_CONTACTS_GROUP"

        if (selectedGroupKey.isNotEmpty())
            preferences.selectedContactGroup = selectedGroupKey
        else {
            selectedGroupKey = "ALL_CONTACTS_GROUP"
            preferences.selectedContactGroup = "ALL_CONTACTS_GROUP"
        }
    }

    /**
     * Checks run in order and the first match wins. A true return means the add request was sent;
     * a server-side failure is reported later through the callback alert.
     */
    fun createGroup(groupName: String): Boolean {
        val errorMessage = when {
            groupName.isEmpty() -> {
                resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LISTNAMEEMPTY_ERROR)
            }
            groupName.contains(";") -> {
                resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_NO_SEMICOLON)
            }

            // A true result from isGroupNameAvailable posts the duplicate-name alert with the name
            // as a substitution value.
            contactGroupsModel.isGroupNameAvailable(groupName) -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                        valuesString = arrayListOf(groupName)
                    )
                )
                return false
            }
            // With GROUP_LIST_LIMIT at 10, a count of 10 already rejects the new group, so at most
            // 10 groups can be reached through this path.
            contactGroupsModel.getCurrentGroupsCount() >= GROUP_LIST_LIMIT -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = String.format(
                            resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_MAX_LIST_LIMIT),
                            GROUP_LIST_LIMIT
                        )
                    )
                )
                return false
            }

            // Rejects a name that LocaleManager reports as equivalent to the all-contacts label
            // string, so a user group cannot pose as the pinned group in another language.
            LocaleManager.hasEquivalentInOtherLocale(groupName, R.string.GROUP_CHAT_ALL_CONTACTS) -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                        valuesString = arrayListOf(groupName)
                    )
                )
                return false
            }

            // Applies the same locale check against the device-contacts label.
            LocaleManager.hasEquivalentInOtherLocale(groupName, R.string.DEVICE_CONTACTS_GROUP_NAME) -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                        valuesString = arrayListOf(groupName)
                    )
                )
                return false
            }

            else -> {
                // The trimmed name is sent and shown in the duplicate alert.
                // BuddyListExistsForUser gets the duplicate message and any other result gets the
                // generic add-list error.
                contactGroupsModel.addGroup(groupName.trim()) {
                    if (it == BuddyListResult.BuddyListExistsForUser)
                        postAlert(
                            UiAlertError(
                                title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                                message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                                valuesString = arrayListOf(groupName.trim())
                            )
                        )
                    else
                        postAlert(
                            UiAlertError(
                                title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                                message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_ADD_LIST_ERROR)
                            )
                        )
                }
                return true
            }
        }

        // Only the empty-name and semicolon branches reach this point, because every other branch
        // returns on its own.
        postAlert(
            UiAlertError(
                title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                message = errorMessage
            )
        )
        return false
    }

    fun deleteGroup(groupName: String) {
        contactGroupsModel.deleteGroup(groupName)
    }

    /**
     * Pairs each addable group, sorted by name, with whether the cached user already belongs to
     * it. For example, if the user's groups contain "g1", then group g1 is paired with true. An
     * uncached user gets false for every group.
     */
    fun getAddContactGroups(userToAddID: String): ArrayList<Pair<BaseContactGroup, Boolean>> {
        val user = contactInfoModel.getCachedInfoForID(userToAddID)
        val contactGroups = ArrayList<Pair<BaseContactGroup, Boolean>>()

        val userGroups = user?.groups
        contactGroupsModel.getAddContactGroups()
            .sortedBy { it.name }
            .forEach {
                contactGroups.add(
                    if (userGroups != null)
                        Pair(
                            it,
                            userGroups.contains(it.identifier)
                        ) else Pair(it, false)
                )
            }

        return contactGroups
    }

    fun getAllContactsGroup(): AllContactsGroup {
        return contactGroupsModel.getAllContactsGroup()
    }

    /**
     * Always passes observeJustContacts as true, and force as the caller gives it.
     */
    fun getDeviceContacts(force: Boolean) {
        getDeviceContactsGroup(force, true)
    }

    /**
     * Wrapped by handleErrors from the base class before it is exposed.
     */
    fun getGroupActionObservable() = handleErrors(groupActionObservable)

    fun getGroupByName(groupName: String) {
        contactGroupsModel.getGroupByName(groupName)
    }

    fun getGroupContactsCount(groupName: String) =
        contactGroupsModel.getGroupContactsCount(groupName)

    fun getGroupListsObservable(): LiveData<Resource<List<Pair<String, String>>>> = groupListObservable

    fun getGroupSelectedObservable(): LiveData<Pair<String, String>> = groupSelectedObservable

    fun getGroupUpdateObservable(groupName: String = ""): LiveData<Resource<BaseContactGroup>> =
        handleErrors(
            groupObservableMap
        )

    /**
     * Results arrive through the list observer set up in onInit, not as a return value.
     */
    fun getGroups(force: Boolean) {
        contactGroupsModel.getGroups(force)
    }

    /**
     * Handler() binds to the Looper of the thread that creates the view model. The one-argument
     * onChange delegates to the two-argument one, so both callback forms go through the same rate
     * limit.
     */
    private val deviceContactsObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            onChange(selfChange, null)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // When the limiter refuses, the change is dropped rather than queued, so a burst of
            // edits inside the window causes one forced reload.
            if (deviceGroupRateLimiter.allowNextUpdate("DEVICE_CONTACTS_UPDATE")) {
                getDeviceContacts(true)
            }
        }
    }

    /**
     * Registers for the contacts URI including descendant URIs. Passing false, or calling while
     * device contacts are disabled, unregisters the observer instead.
     */
    fun listenForDeviceContactsChanges(listen: Boolean) {

        if (listen && contactGroupsModel.areDeviceContactsEnabled())
            resourceProvider.contentResolver.registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI,
                true,
                deviceContactsObserver
            )
        else
            resourceProvider.contentResolver.unregisterContentObserver(deviceContactsObserver)
    }

    /**
     * The content resolver is passed so the model can change device contacts directly.
     */
    fun removeContactsFromDeviceGroup(contactsIDs: ArrayList<String>) {
        contactGroupsModel.removeContactsFromDeviceGroup(
            contactsIDs,
            resourceProvider.contentResolver
        )
    }

    /**
     * IDs without cached info are skipped. When none resolve, no request is sent at all.
     */
    fun removeContactsFromGroup(contactsIDs: ArrayList<String>, groupID: String) {
        val contacts = ArrayList<BaseInfo>()
        contactsIDs.forEach {
            val info = contactInfoModel.getCachedInfoForID(it)
            info?.let { contacts.add(it) }
        }
        if (contacts.isEmpty()) return
        contactGroupsModel.removeContactsFromGroup(contacts, groupID)
    }

    /**
     * Uses the same name checks as createGroup except the group-count limit, and the new name is
     * sent without trimming. A true return only means the rename request was sent.
     */
    fun renameGroup(groupName: String, newGroupName: String): Boolean {
        val errorMessage = when {
            newGroupName.isEmpty() -> {
                resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LISTNAMEEMPTY_ERROR)
            }
            newGroupName.contains(";") -> {
                resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_NO_SEMICOLON)
            }
            contactGroupsModel.isGroupNameAvailable(newGroupName) -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                        valuesString = arrayListOf(newGroupName)
                    )
                )
                return false
            }
            LocaleManager.hasEquivalentInOtherLocale(newGroupName, R.string.GROUP_CHAT_ALL_CONTACTS) -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                        valuesString = arrayListOf(newGroupName)
                    )
                )
                return false
            }
            LocaleManager.hasEquivalentInOtherLocale(newGroupName, R.string.DEVICE_CONTACTS_GROUP_NAME) -> {
                postAlert(
                    UiAlertError(
                        title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                        message = resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_LIST_NAME_DUPLICATE),
                        valuesString = arrayListOf(newGroupName)
                    )
                )
                return false
            }

            else -> {
                contactGroupsModel.renameGroup(groupName, newGroupName)
                return true
            }
        }
        postAlert(
            UiAlertError(
                title = resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                message = errorMessage
            )
        )
        return false
    }

    /**
     * Accepts only identifiers the model knows, plus the device key. A changed key shifts the
     * current one into lastSelectedGroupKey, persists it and posts the pair. A new observer on the
     * selected group's update stream is attached on every call.
     */
    fun setGroupSelected(groupIdentifier: String) {
        if (contactGroupsModel.doesGroupExist(groupIdentifier) || groupIdentifier == "DEVICE_CONTACTS_GROUP") {
            if (groupIdentifier != selectedGroupKey) {
                lastSelectedGroupKey = selectedGroupKey
                setSelectedGroupKey(groupIdentifier)
                groupSelectedObservable.postValue(Pair(lastSelectedGroupKey, selectedGroupKey))
            }

            contactGroupsModel.getGroupUpdateObservable(selectedGroupKey).observe(this, {
                // Drops updates whose group is not the current selection, so stale emissions from
                // earlier observers never reach groupObservableMap.
                if (selectedGroupKey == it.data?.identifier) {
                    if (it.status == Resource.Status.SUCCESS) {
                        it.data?.let {
                            // Before posting, contacts are reshaped for display, with device
                            // groups using the device-specific preparation.
                            it.contactsInfo = if (it !is DeviceContactsGroup)
                                ArrayList(ContactsHelper.prepareContactListForUI(it.contactsInfo))
                            else ArrayList(ContactsHelper.prepareDeviceContactListForUI(it.contactsInfo))
                        }
                    }
                    groupObservableMap.postValue(it)
                }
            })

            // The identifier is passed as the name here, which asks the model to load the selected
            // group's contents into the observed stream.
            contactGroupsModel.getGroupByName(selectedGroupKey)
        }
    }

    companion object {
        /**
         * Highest group count at which createGroup still sends an add request; it is also
         * substituted into the limit alert text.
         */
        const val GROUP_LIST_LIMIT = 10
    }
}
