/*
 * Keeps the app's contact groups, meaning server buddy-list groups held in the group repository
 * plus a device contacts group, and publishes them through observables. The shared group list is a
 * NetworkBoundResource that loads from the repository cache and goes to the server when the cache
 * holds at most one group. Its listener posts to groupListsObservable and then rebuilds the
 * combined group. Add, delete, rename and remove-member actions each run a one-off
 * NetworkBoundResource and on success call refreshGroupList, which observes the shared list again.
 * Per-group observables are created on demand by name and filled by getGroupByName.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.content.ContentResolver
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.response.AddUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveBuddyGroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameBuddyGroupResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.data.repository.GroupListRepository
import com.zenlabex.univerge3c.mclib.data.repository.MonitoringRepository
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.groups.AllContactsGroup
import com.zenlabex.univerge3c.mclib.models.contacts.groups.CombinedContactGroup
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable

/**
 * Provides access to all group/contact list methods
 */
class ContactGroupsDataModel(dataModelProvider: DataModelProvider) :
    BaseDataModel(dataModelProvider) {
    // LiveData Lists of All Groups the server monitors
    private val groupLists: NetworkBoundResource<java.util.ArrayList<BaseContactGroup>> =
        createGetGroupsCall()
    /**
     * Receives the loading, success and error states that the groupLists listener translates. On
     * success it holds the same list object the listener just changed.
     */
    private val groupListsObservable = MutableDataObservable<Resource<List<BaseContactGroup>>>()

    /**
     * Holds per-group observables keyed by group name, created on first request by getGroupByName
     * or getGroupUpdateObservable. refreshLocalGroupsContacts walks these keys to re-post every
     * group that has an observable.
     */
    val groupsUpdateObservableMap: HashMap<String, MutableDataObservable<Resource<BaseContactGroup>>> =
        HashMap()

    /**
     * Each value pairs an action label ("Add", "Delete" or "Rename") with a group name, so one
     * observer can tell which action finished and for which group.
     */
    private val groupActionObservable =
        MutableDataObservable<Resource<Pair<String, String>>>()

    // LiveData Combined Contact Group for Group UI Contact List
    private val combinedGroupObservable =
        MutableDataObservable<Resource<CombinedContactGroup>>()

    /**
     * Builds the single shared group-list resource, keyed "GroupList". getGroups and
     * refreshGroupList only observe this instance and never create a new one.
     */
    private fun createGetGroupsCall(): NetworkBoundResource<ArrayList<BaseContactGroup>> {
        return object : NetworkBoundResource<ArrayList<BaseContactGroup>>("GroupList") {
            override fun loadFromCache(): ArrayList<BaseContactGroup> {
                return getGroupsRepository().getGroups()
            }

            /**
             * Fetches only when cached data exists, has size 0 or 1, and is not already loading.
             * For example, a cache holding only the All Contacts group (size 1) triggers a fetch.
             * A cache of three groups, or null data, does not.
             */
            override fun shouldFetch(localData: Resource<ArrayList<BaseContactGroup>>) =
                localData.data?.run { this.size <= 1 } == true && localData.status != Resource.Status.LOADING

            /**
             * Takes the server's group names, runs EnsureDefaultGroupCall on each emission in
             * order through concatMap, then turns each result into the group list through
             * CollectGroupMembersCall.
             */
            override fun getApiFlowable(): Flowable<ArrayList<BaseContactGroup>> {
                return getGroupsRepository().getBuddyListGroupNames()
                    .concatMap(EnsureDefaultGroupCall(this@ContactGroupsDataModel)::invoke)
                    .map(CollectGroupMembersCall(this@ContactGroupsDataModel)::invoke)

            }

        }.attach {
            // Maps the resource state onto groupListsObservable. Any status other than these three
            // is ignored.
            when (it.status) {
                Resource.Status.LOADING -> {
                    groupListsObservable.postValue(Resource.loading(null))
                }
                Resource.Status.SUCCESS -> {
                    it.data?.apply {
                        // When device contacts are enabled, the device group is appended to the
                        // list in place. The list must contain an AllContactsGroup, because first
                        // throws NoSuchElementException otherwise.
                        if (areDeviceContactsEnabled()) {
                            this.add(getDeviceContactsRepository().getDeviceContactsGroup())
                            this.first { it is AllContactsGroup }.contactsInfo.filterIsInstance<DeviceContactInfo>()
                                .let {
                                    // Device contacts are merged into All Contacts only when it
                                    // holds no DeviceContactInfo yet. This stops repeated
                                    // successes from adding the same device contacts again.
                                    if (it.isEmpty()) { // union of device contacts and server contacts.
                                        this.first { it is AllContactsGroup }.contactsInfo.addAll(
                                            getDeviceContactsRepository().getDeviceContactsGroup().contactsInfo
                                        )
                                    }
                                }
                        }
                        // The list is posted before the combined group is rebuilt.
                        // refreshCombinedContactsGroup reads All Contacts from the repository, not
                        // from this list.
                        groupListsObservable.postValue(Resource.success(this))
                        refreshCombinedContactsGroup()
                    }
                }
                // Errors are passed on with no data.
                Resource.Status.ERROR -> {
                    groupListsObservable.postValue(
                        it.copyForType(null)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * These accessors look up repositories through the base class. The internal ones are visible
     * to the helper call classes that receive this model.
     */
    private fun getDeviceContactsRepository(): DeviceContactsRepository {
        return getRepository<DeviceContactsRepository>(DeviceContactsRepository::class.java)
    }

    internal fun getMonitoringRepository(): MonitoringRepository {
        return getRepository<MonitoringRepository>(MonitoringRepository::class.java)
    }

    internal fun getContactInfoRepository(): ContactInfoRepository {
        return getRepository<ContactInfoRepository>(ContactInfoRepository::class.java)
    }

    internal fun getGroupsRepository(): GroupListRepository {
        return getRepository<GroupListRepository>(GroupListRepository::class.java)
    }

    /**
     * Rebuilds a group's contacts from the contact-info cache and posts the result to the given
     * observable. A null group posts an error with "NotFound" and no loading state first.
     */
    private fun refreshContactGroup(
        groupData: BaseContactGroup?,
        liveData: MutableDataObservable<Resource<BaseContactGroup>>
    ) {
        val groupResponse = if (groupData == null) {
            Resource.error<BaseContactGroup>("NotFound", null)
        } else {
            // Loading is posted only when the group exists, before its contacts are resolved.
            liveData.postValue(Resource.loading(null))
            val tempList = ArrayList<BaseInfo>()
            // Each contact is replaced by its cached info when there is one. Otherwise, only for
            // an AllContactsGroup with device contacts enabled, it is replaced by the device
            // contact with the same ID. Any other contact is dropped from the result. A null
            // identifier throws.
            groupData.contactsInfo.forEach {
                getContactInfoRepository().getCachedInfo(it.identifier!!)?.run {
                    tempList.add(this)
                } ?: run {
                    if (areDeviceContactsEnabled()) {
                        (groupData as? AllContactsGroup)?.run {
                            getDeviceContactsRepository().getContactByID(it.identifier!!)?.run {
                                tempList.add(this)
                            }
                        }
                    }
                }
            }
            // The rebuilt list replaces the contacts on the group object itself, so the resolved
            // entries stay on that object.
            groupData.contactsInfo = tempList
            Resource.success(groupData)
        }
        liveData.postValue(groupResponse)
    }

    /**
     * Forces a refresh for the local Group list
     */
    internal fun refreshGroupList() {
        // Observes the shared list with forceRefresh false. Whether the server is called is left
        // to shouldFetch, so with more than one cached group only the cache is reloaded.
        getGroups(forceRefresh = false)
    }

    // region AddContact
    /**
     * Check and prep call for Adding a user to a group
     * @param info: BaseInfo
     * @param groupName (String): Name of Group
     * @see refreshGroupList
     */
    fun addContactToGroup(
        info: BaseInfo, groupName: String, onError: (
            (BuddyListResult) -> Unit
        )? = null
    ) {
        // The add itself is handled by AddContactToGroupResource, with onError passed through.
        // Only a SUCCESS status reloads the group list.
        AddContactToGroupResource(this, info, groupName, onError).observe {
            if (it.status == Resource.Status.SUCCESS) {
                refreshGroupList()
            }
        }
    }
    // endregion

    // region AddGroup
    /**
     * Check and prep call for adding a new group
     * @param groupName (String): New Group name
     * @see refreshGroupList
     */
    fun addGroup(
        groupName: String,
        onApiError: ((BuddyListResult) -> Unit)? = null
    ) {
        object :
            NetworkBoundResource<AddUserBuddyListEntryResponse>() {
            /**
             * Skips the server call for an empty name or a name already in the repository. For
             * example, adding "Sales" when "Sales" is cached never calls createGroup.
             */
            override fun shouldFetch(localData: Resource<AddUserBuddyListEntryResponse>): Boolean {
                return groupName.isNotEmpty() &&
                        this@ContactGroupsDataModel.getGroupsRepository()
                            .getGroup(groupName) == null
            }

            /**
             * The create response goes through AddGroupResponseHandler, which receives onApiError.
             */
            override fun getApiFlowable(): Flowable<AddUserBuddyListEntryResponse> {
                return this@ContactGroupsDataModel.getGroupsRepository()
                    .createGroup(groupName).map(AddGroupResponseHandler(onApiError)::invoke)
            }
        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                refreshGroupList()
            }
            // Every status emitted, including loading and error, is posted tagged ("Add",
            // groupName). Observers must check the status to know whether the add succeeded.
            groupActionObservable.postValue(it.copyForType(Pair("Add", groupName)))
        }
    }
    // endregion

    // region CheckGroupExists

    /**
     * Check if Group name is already taken
     */
    fun doesGroupExist(groupName: String): Boolean {
        return getGroupsRepository().getGroup(groupName) != null
    }

    // endregion


    fun areDeviceContactsEnabled(): Boolean {
        return getDeviceContactsRepository().areDeviceContactsEnabled
    }

    // region DeleteGroups
    /**
     * Check and prep call for deleting a group
     * @param groupName (String): Group name
     * @see refreshGroupList
     */
    fun deleteGroup(groupName: String) {
        object :
            NetworkBoundResource<RemoveBuddyGroupResponse>() {
            override fun getApiFlowable(): Flowable<RemoveBuddyGroupResponse> {
                return this@ContactGroupsDataModel.getGroupsRepository().deleteGroup(groupName)
            }

        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                // A SUCCESS status alone is not enough. The server result must be
                // BuddyListResult.Success before the group is removed locally and the list
                // reloaded. Any other result is only logged, and nothing is posted to the action
                // observable.
                it.data?.result?.run {
                    if (this == BuddyListResult.Success) {
                        // Removes the group from the local repository, so the reload does not show
                        // the deleted group.
                        this@ContactGroupsDataModel.getGroupsRepository().deleteGroup(groupName)
                        refreshGroupList()
                        groupActionObservable.postValue(it.copyForType(Pair("Delete", groupName)))
                    } else {
                        LogManager.d("Delete list failed with error: ${this.value}")
                    }
                }
            }
        }
    }
    // endregion

    fun enableDeviceContacts(enable: Boolean) {
        // The flag lives in the device contacts repository and is read each time it is needed. The
        // change affects later loads, not lists already posted.
        getDeviceContactsRepository().areDeviceContactsEnabled = enable
    }

    /**
     * Gets the repository version of "AllContacts", or a new empty one if it doesn't exist
     */
    fun getAllContactsGroup(): AllContactsGroup {
        // The fallback group is new and empty and is not stored, so changes to it are not kept.
        return getGroupsRepository().getGroup("ALL_CONTACTS_GROUP") as? AllContactsGroup
            ?: AllContactsGroup()
    }

    /**
     * Gets all groups, sans the All Contacts Group
     */
    fun getAddContactGroups(): List<BaseContactGroup> {
        // Used for choosing a target group when adding a contact, so All Contacts is never
        // offered.
        return getGroupsRepository().getGroups().filter {
            it !is AllContactsGroup
        }
    }

    /**
     * Exposed read-only; only this class posts combined groups.
     */
    fun getCombinedContactsGroupObservable(): DataObservable<Resource<CombinedContactGroup>> {
        return combinedGroupObservable
    }

    fun getCurrentGroupsCount(): Int {
        return getGroupsRepository().getCurrentGroupCount()
    }

    fun getGroupActionObservable(): DataObservable<Resource<Pair<String, String>>> {
        return groupActionObservable
    }

    /**
     * Posts a Group's contacts to its update observable
     */
    fun getGroupByName(groupName: String) {
        // Creates the observable before posting, so a later getGroupUpdateObservable call for this
        // name returns the same instance.
        if (groupsUpdateObservableMap[groupName] == null) {
            groupsUpdateObservableMap[groupName] = MutableDataObservable()
        }
        // The device group skips refreshContactGroup and is posted as the device repository
        // returns it, so it never gets a loading or "NotFound" state.
        if (groupName == "DEVICE_CONTACTS_GROUP") {
            groupsUpdateObservableMap[groupName]?.postValue(
                Resource.success(
                    getDeviceContactsRepository().getDeviceContactsGroup()
                )
            )
        } else {
            refreshContactGroup(
                getGroupsRepository().getGroup(groupName),
                groupsUpdateObservableMap[groupName]!!
            )
        }
    }

    /**
     * Device contacts are counted by their repository. Any other group counts its stored contacts,
     * and an unknown name gives 0.
     */
    fun getGroupContactsCount(groupName: String): Int {
        if (groupName == "DEVICE_CONTACTS_GROUP") {
            return getDeviceContactsRepository().getDeviceContactsCount()
        } else {
            return getGroupsRepository().getGroup(groupName)?.contactsInfo?.size ?: 0
        }
    }

    /**
     * Exposed read-only; only the groupLists listener posts to it.
     */
    fun getGroupListsObservable(): DataObservable<Resource<List<BaseContactGroup>>> {
        return groupListsObservable
    }

    /**
     * Gives observers the same lazily created observable that getGroupByName posts to, so they can
     * subscribe before or after the first post.
     */
    fun getGroupUpdateObservable(groupName: String): DataObservable<Resource<BaseContactGroup>> {
        if (groupsUpdateObservableMap[groupName] == null) {
            groupsUpdateObservableMap[groupName] =
                MutableDataObservable()
        }
        return groupsUpdateObservableMap[groupName]!!
    }



    /**
     * Gets all local group data
     * if local cache returns at most the AllContacts group, calls to server
     */
    fun getGroups(forceRefresh: Boolean) {
        // forceRefresh is passed to the shared resource's observe, alongside its own shouldFetch
        // test.
        groupLists.observe(forceRefresh)
    }

    /**
     * Checks if group exists by name
     */
    fun isGroupNameAvailable(groupName: String): Boolean {
        // Returns true when a group with this name is already stored, the same test as
        // doesGroupExist.
        return getGroupsRepository().getGroup(groupName) != null
    }


    /**
     * Loads a local Device Contacts List from the Device
     */
    fun loadDeviceContactsGroup(
        contentResolver: ContentResolver,
        forceRefresh: Boolean,
        observeJustContacts: Boolean
    ) {
        object :
            NetworkBoundResource<BaseContactGroup>() {
            /**
             * The fetch reads the device contacts through the given ContentResolver.
             */
            override fun getApiFlowable(): Flowable<BaseContactGroup> {
                return getDeviceContactsRepository().getDeviceContactsGroup(
                    true,
                    contentResolver
                )
            }

            override fun loadFromCache(): BaseContactGroup? {
                return getDeviceContactsRepository().getDeviceContactsGroup()
            }

            /**
             * Fetches only when device contacts are enabled and either the cached group is empty
             * or a refresh is forced. The cached group must not be null, because of the non-null
             * assertion.
             */
            override fun shouldFetch(localData: Resource<BaseContactGroup>): Boolean {
                return getDeviceContactsRepository().areDeviceContactsEnabled
                        && (localData.data!!.contactsInfo.isEmpty() || forceRefresh)
            }
        }.observe(listener = LoadDeviceContactsGroupHandler(observeJustContacts, this))
    }

    /**
     * Slams in both the Local Devices Group and Servers All Contacts group into the Combined
     * Contacts observable
     */
    fun refreshCombinedContactsGroup() {
        // Builds a new combined group on every call. Server contacts come from All Contacts, or
        // nothing if it is missing, and device contacts come from the device repository's cached
        // group.
        CombinedContactGroup().also {
            it.contactsInfoServer.addAll(getAllContactsGroup().contactsInfo)
            it.contactsInfoDevice.addAll(getDeviceContactsRepository().getDeviceContactsGroup().contactsInfo)
        }.apply {
            combinedGroupObservable.postValue(Resource.success(this))
        }
    }

    /**
     * Re-posts every group that has an observable, then the combined group. The combined group
     * reads repository data rather than the posted results.
     */
    fun refreshLocalGroupsContacts() {
        for (key in groupsUpdateObservableMap.keys) {
            getGroupByName(key)
        }
        refreshCombinedContactsGroup()
    }



    // region RemoveContacts

    fun removeContactsFromDeviceGroup(contactsIDs: ArrayList<String>, contentResolver: ContentResolver) {
        // Removes the given device contacts through the ContentResolver. The Int result is not
        // inspected.
        object : NetworkBoundResource<Int>() {
            override fun getApiFlowable(): Flowable<Int> {
                return getDeviceContactsRepository().removeDeviceContacts(
                    contactsIDs,
                    contentResolver
                )
            }
        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                // forceRefresh true makes the reload pass shouldFetch even when the cached device
                // group is not empty. It still requires device contacts to be enabled.
                loadDeviceContactsGroup(contentResolver, forceRefresh = true, observeJustContacts = true)
            }
        }
    }

    /**
     * @see refreshGroupList
     */
    fun removeContactsFromGroup(info: ArrayList<BaseInfo>, groupName: String) {
        object :
            NetworkBoundResource<RemoveUserBuddyListEntryResponse>() {
            override fun getApiFlowable(): Flowable<RemoveUserBuddyListEntryResponse> {
                // The removal response goes through RemoveContactsFromGroupCall with the same
                // contacts before it is emitted.
                return this@ContactGroupsDataModel.getGroupsRepository()
                    .removeGroupMembers(info, groupName)
                    .map(RemoveContactsFromGroupCall(info, this@ContactGroupsDataModel)::invoke)
            }
        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                refreshGroupList()
            }
        }

    }
    // endregion

    // region RenameGroup

    /**
     * Check about rename group calls, and delete old group if needed
     * @see refreshGroupList
     */
    fun renameGroup(groupName: String, newGroupName: String) {
        object :
            NetworkBoundResource<RenameBuddyGroupResponse>() {
            override fun getApiFlowable(): Flowable<RenameBuddyGroupResponse> {
                return this@ContactGroupsDataModel.getGroupsRepository()
                    .renameGroup(groupName, newGroupName)
            }

        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                // On success the old name is dropped from the local repository before the list is
                // reloaded.
                this@ContactGroupsDataModel.getGroupsRepository().deleteGroup(groupName)
                refreshGroupList()
            }
            // Every status is posted. Success is tagged with the new name, while error and
            // in-progress states keep the old name, so observers can tell which group was meant.
            groupActionObservable.postValue(
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        this@ContactGroupsDataModel.getGroupsRepository().deleteGroup(groupName)
                        refreshGroupList()
                        it.copyForType(Pair("Rename", newGroupName))
                    }
                    Resource.Status.ERROR -> {
                        it.copyForType(Pair("Rename", groupName))
                    }
                    else -> {
                        // in progress
                        it.copyForType(Pair("Rename", groupName))
                    }
                }
            )
        }
    }
    // endregion

}
