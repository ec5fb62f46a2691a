/*
 * Mirrors the session user's server buddy groups locally. Server calls change the mirror inside
 * the returned Flowable's map, and only on BuddyListResult.Success, except in
 * getBuddyListGroupNames. Three pieces of state move together: groups maps a name to its group,
 * allGroupMembers is keyed by identifier, and ContactInfoRepository's cache holds entries that
 * carry the names of the groups they are in. A contact belongs to the all-contacts group while
 * that set is non-empty, which updateAllContactsGroup keeps in step. getBuddyListGroupNames resets
 * both maps and stores the all-contacts group, so it must run before getAllBuddyLists, which fills
 * in members and needs that group.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalContactId
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalContactIdList
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalSource
import com.zenlabex.univerge3c.mclib.api.models.data.UnsignedIntegerList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import com.zenlabex.univerge3c.mclib.api.models.request.AddContactRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AddUserBuddyListEntryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetBuddyGroupNamesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserBuddyListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveBuddyGroupRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveUserBuddyListEntryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RenameBuddyGroupRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UpdateContactRequest
import com.zenlabex.univerge3c.mclib.api.models.response.AddContactResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AddUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveBuddyGroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameBuddyGroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UpdateContactResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.groups.AllContactsGroup
import com.zenlabex.univerge3c.mclib.models.contacts.groups.ContactsGroup
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import io.reactivex.Flowable

import kotlin.collections.HashMap
import kotlin.collections.HashSet

import org.jetbrains.annotations.Nullable

/**
 * Inherits apiService and getRepository from BaseRepository. The two repositories below are looked
 * up again on each access rather than held in fields.
 */
class GroupListRepository(repositoryProvider: RepositoryProvider) :
    BaseRepository(repositoryProvider) {

    /**
     * A template only. getBuddyListGroupNames stores a copy of it under its identifier, so later
     * member updates go to that copy in groups, not to this object.
     */
    private val masterGroup = AllContactsGroup()
    /**
     * Maps a group name to its group, with the all-contacts group under masterGroup.identifier.
     * Keys are matched exactly here, while addGroupMember matches server group names ignoring
     * case.
     */
    internal val groups = HashMap<String, BaseContactGroup>()
    /**
     * Maps an identifier to the contact for each member of at least one group. Its values, copied
     * into a new list, become the all-contacts group's members.
     */
    private val allGroupMembers = HashMap<String, BaseInfo>()

    private val sessionRepository
        get() = getRepository(SessionRepository::class.java)

    internal val userInfoRepository
        get() = getRepository(ContactInfoRepository::class.java)

    /**
     * Adds or drops info by identifier, then gives the stored all-contacts group a fresh list
     * rather than editing its old one. Throws if info has no identifier, and leaves the groups
     * untouched if no all-contacts group is stored.
     */
    internal fun updateAllContactsGroup(info: BaseInfo, isAddition: Boolean) {
        if (isAddition) allGroupMembers[info.identifier!!] = info else allGroupMembers.remove(info.identifier!!)
        groups[masterGroup.identifier]?.contactsInfo = ArrayList(allGroupMembers.values)
    }

    /**
     * Creates a contact on the server inside groupName. On success the server's contact becomes
     * the cached entry: it keeps the group names and generatedID of the argument's cached entry
     * and is saved under its own identifier.
     */
    fun addContactInGroup(info: ContactInfo, groupName: String): Flowable<AddContactResponse> {
        val request = AddContactRequest().apply {
            buddyListGroupName = groupName
            contactToAdd = info.toBuddyContact()
            buddyListOwner = UserId(sessionRepository.userID)
        }

        return apiService.addContact(request).map {
            if (it.result == BuddyListResult.Success) {
                it.addedContact?.let {
                    val groups = userInfoRepository.getCachedInfo(info.identifier!!)?.groups ?: hashSetOf()
                    val newContactInfo = ContactInfo(it)
                    newContactInfo.groups.addAll(groups)
                    newContactInfo.generatedID = info.generatedID
                    userInfoRepository.saveInfoInCache(newContactInfo.identifier!!, newContactInfo)

                    newContactInfo.identifier?.let { contactId ->
                        val addedContact = userInfoRepository.getCachedInfo(contactId)
                        addedContact?.let {
                            this@GroupListRepository.groups[groupName]?.contactsInfo?.add(addedContact)
                            // The size is checked before groupName is added, so 0 means the
                            // contact was in no group yet and now joins the all-contacts group.
                            // Example: cached groups {} gives size 0, so it is listed; {"Work"}
                            // gives 1, so it is already listed.
                            if (addedContact.groups.size == 0) updateAllContactsGroup(addedContact, true)
                            addedContact.groups.add(groupName)
                        }
                    }
                }
            }
            it
        }
    }

    /**
     * Adds one existing entry to groupName, and the runtime type of info picks which of the four
     * lists the request carries. An AddressInfo without address or a ContactInfo without id sends
     * an empty list. Any other type sends only the owner and group name.
     */
    fun addGroupMember(info: BaseInfo, groupName: String): Flowable<AddUserBuddyListEntryResponse> {
        val request = AddUserBuddyListEntryRequest().apply {
            buddyListGroupName = groupName
            buddyListOwner = UserId(sessionRepository.userID)

            if (info is UserInfo) {
                usersToAdd = UserIdList(arrayListOf<UserId>().also {
                    it += UserId(info.username)
                })
            } else if (info is AddressInfo) {
                addressesToAdd = AddressList(arrayListOf<Address>().also {
                    info.address?.let { address -> it.add(address) }
                })
            } else if (info is ContactInfo) {
                contactIds = UnsignedIntegerList(arrayListOf<Long>().also {
                    info.id?.let { id -> it.add(id.toLong()) }
                })
            } else if (info is ExternalInfo) {
                externalContactsToAdd = ExternalContactIdList(arrayListOf<ExternalContactId>().also {
                    it += ExternalContactId(info.externalId?.id, ExternalSource.GlobalAddressList)
                })
            }
        }

        return apiService.addUserBuddyListEntry(request).map {
            if (it.result == BuddyListResult.Success) {
                // Takes the first buddy of the returned group whose name equals groupName,
                // ignoring case.
                val buddyListEntry = it.entriesAdded?.buddyGroup?.firstOrNull {
                    it.name.equals(groupName, true)
                }?.buddy?.first()

                buddyListEntry?.let {
                    // Holds the merged group names. Inside each apply below, plain groups means
                    // this local, while this.groups is the new object's set.
                    var groups: HashSet<String>? = null
                    when (it.type) {
                        BuddyListEntryType.User -> {

                            // A missing user leaves the whole let, so the cache keeps its old
                            // entry. Otherwise the cached set, if any, gets groupName added in
                            // place and is copied into the new object, which is saved under the
                            // argument's identifier. Example: cached {"Work"} with groupName
                            // "Team" gives {"Work","Team"}. The three branches below follow the
                            // same steps.
                            val newInfo = UserInfo(it.user ?: return@let).apply {
                                groups = userInfoRepository.getCachedInfo(info.identifier!!)?.groups
                                if (groups == null) groups = hashSetOf(groupName) else groups!!.add(groupName)
                                this.groups.addAll(groups!!)
                            }
                            userInfoRepository.saveInfoInCache(info.identifier!!, newInfo)
                        }
                        BuddyListEntryType.Address -> {

                            val newInfo = AddressInfo(it.address ?: return@let).apply {
                                groups = userInfoRepository.getCachedInfo(info.identifier!!)?.groups
                                if (groups == null) groups = hashSetOf(groupName) else groups!!.add(groupName)
                                this.groups.addAll(groups!!)
                            }
                            userInfoRepository.saveInfoInCache(info.identifier!!, newInfo)
                        }
                        BuddyListEntryType.Contact -> {

                            val newInfo = ContactInfo(it.contact ?: return@let).apply {
                                groups = userInfoRepository.getCachedInfo(info.identifier!!)?.groups
                                if (groups == null) groups = hashSetOf(groupName) else groups!!.add(groupName)
                                this.groups.addAll(groups!!)
                            }
                            userInfoRepository.saveInfoInCache(info.identifier!!, newInfo)
                        }
                        BuddyListEntryType.ExternalContact -> {

                            val newInfo = ExternalInfo(it.contact ?: return@let).apply {
                                groups = userInfoRepository.getCachedInfo(info.identifier!!)?.groups
                                if (groups == null) groups = hashSetOf(groupName) else groups!!.add(groupName)
                                this.groups.addAll(groups!!)
                            }
                            userInfoRepository.saveInfoInCache(info.identifier!!, newInfo)
                        }
                        else -> {}
                    }
                }

                // When the entry type matched above, the object found here is the one just saved.
                info.identifier
                    ?.let { userInfoRepository.getCachedInfo(it) }
                    ?.let {
                        groups[groupName]?.contactsInfo?.add(it)
                        // When the entry was re-cached above, its set already holds groupName, so
                        // size 1 means this is its only group and it joins the all-contacts group.
                        // The add below then changes nothing, since the set already has the name.
                        if (it.groups.size == 1) updateAllContactsGroup(it, true)
                        it.groups.add(groupName)
                    }
            }
            it
        }
    }

    /**
     * Sends an add request that names only the owner and groupName. On success the local entry is
     * set to a new empty group, replacing any group of that name together with its member list.
     */
    fun createGroup(groupName: String): Flowable<AddUserBuddyListEntryResponse> {
        val request = AddUserBuddyListEntryRequest().apply {
            buddyListOwner = UserId(sessionRepository.userID)
            buddyListGroupName = groupName
        }

        return apiService.addUserBuddyListEntry(request).map {
            if (it.result == BuddyListResult.Success) {
                groups[groupName] = ContactsGroup(groupName)
            }
            it
        }
    }

    /**
     * Local only. It adds an empty group if none has this name and leaves an existing one
     * untouched.
     */
    fun createLocalGroup(groupName: String) {
        if (groups[groupName] == null) groups[groupName] = ContactsGroup(groupName)
    }

    /**
     * The request names only the group. The group object is taken when this method is called, not
     * when the response arrives.
     */
    fun deleteGroup(groupName: String): Flowable<RemoveBuddyGroupResponse> {
        val request = RemoveBuddyGroupRequest().apply {
            this.groupName = groupName
        }
        val removedGroup = groups[groupName]

        return apiService.removeBuddyGroup(request).map {
            if (it.result == BuddyListResult.Success) {
                groups.remove(groupName)
                // Each former member loses the name, and one left with no group leaves the
                // all-contacts group.
                removedGroup?.contactsInfo?.forEach {
                    it.groups.remove(groupName)
                    if (it.groups.size == 0) updateAllContactsGroup(it, false)
                }
            }
            it
        }
    }

    /**
     * Sends the contact's new details. On success it builds a ContactInfo from the server's copy
     * that keeps the argument's generatedID and the group names cached under the argument's
     * identifier, then saves it under its own identifier. Inside apply, groups and identifier
     * belong to the new object.
     */
    fun editContact(info: ContactInfo): Flowable<UpdateContactResponse> {
        val request = UpdateContactRequest().apply {
            buddyListOwner = UserId(sessionRepository.userID)
            contactToUpdate = info.toBuddyContact()
        }

        return apiService.updateContact(request).map {
            if (it.result == BuddyListResult.Success) {
                it.updatedContact?.let {
                    val previousGroups = userInfoRepository.getCachedInfo(info.identifier!!)?.groups
                    ContactInfo(it).apply {
                        generatedID = info.generatedID
                        previousGroups?.let { groups.addAll(it) }
                        userInfoRepository.saveInfoInCache(identifier!!, this)
                        // The group lists and the all-contacts list take the new entry in place of
                        // the old, on copies like removeGroupMembers.
                        groups.forEach { name -> this@GroupListRepository.groups[name]?.let { group -> group.contactsInfo = ArrayList(group.contactsInfo.map { member -> if (member.identifier == identifier) this else member }) } }
                        // Only a contact already listed is replaced; a contact in no group is not
                        // added.
                        if (allGroupMembers.containsKey(identifier!!)) updateAllContactsGroup(this, true)
                    }
                }
            }
            it
        }
    }

    /**
     * Fills every named group with members from the server. An entry's identifier depends on its
     * type: a user's username, an address's value, a contact's numeric id as text (id 42 gives
     * "42"), or an external id. A cached object of the same type is copied with the fresh data;
     * otherwise a new one is built. Entries missing that data or of another type are skipped. The
     * current groups are returned whatever the result.
     */
    fun getAllBuddyLists(): Flowable<ArrayList<BaseContactGroup>> {
        val getUserBuddyListRequest = GetUserBuddyListRequest()
        getUserBuddyListRequest.buddyListOwner = UserId().apply {
            username = sessionRepository.userID
        }

        return apiService.getUserBuddyList(getUserBuddyListRequest).map {
            if (it.result == BuddyListResult.Success) {
                it.buddyList?.buddyGroup?.let { buddyGroups ->
                    buddyGroups.filter { !it.name.isNullOrEmpty() }.forEach { buddyGroup ->
                        val groupName = buddyGroup.name!!
                        val contacts = arrayListOf<BaseInfo>()

                        buddyGroup.buddy?.filter {
                            it.address != null || it.contact != null || it.user != null
                        }?.forEach {
                            var contact: BaseInfo? = null
                            var identifier: String? = null

                            when (it.type) {
                                BuddyListEntryType.User -> {
                                    val user = it.user ?: return@forEach
                                    identifier = user.username ?: return@forEach

                                    val cachedContact = userInfoRepository.getCachedInfo(identifier) as? UserInfo
                                    contact = cachedContact?.copy(user) ?: UserInfo(user)
                                }
                                BuddyListEntryType.Address -> {
                                    val address = it.address ?: return@forEach
                                    identifier = address.address?.value ?: return@forEach

                                    val cachedContact = userInfoRepository.getCachedInfo(identifier) as? AddressInfo
                                    contact = cachedContact?.copy(address) ?: AddressInfo(address)
                                }
                                BuddyListEntryType.Contact -> {
                                    val contactEntry = it.contact ?: return@forEach
                                    identifier = contactEntry.id?.toString() ?: return@forEach

                                    val cachedContact = userInfoRepository.getCachedInfo(identifier) as? ContactInfo
                                    contact = cachedContact?.copy(contactEntry) ?: ContactInfo(contactEntry)
                                }
                                BuddyListEntryType.ExternalContact -> {
                                    val contactId = it.contact ?: return@forEach
                                    identifier = contactId.externalId?.id ?: return@forEach

                                    val cachedContact = userInfoRepository.getCachedInfo(identifier) as? ExternalInfo
                                    contact = cachedContact?.copy(contactId) ?: ExternalInfo(contactId)
                                }
                                else -> return@forEach
                            }

                            contact!!.groups.add(groupName)
                            // Entries without an identifier are not cached or listed
                            if (identifier!!.isEmpty()) return@forEach
                            userInfoRepository.saveInfoInCache(identifier!!, contact!!)
                            contacts += contact!!
                            allGroupMembers[identifier!!] = contact!!
                        }

                        // Replaces the group of that name with one holding the collected members.
                        // allGroupMembers is not cleared here, so members from earlier calls stay
                        // listed.
                        groups[buddyGroup.name!!] = ContactsGroup(buddyGroup.name!!, contacts)
                    }

                    // first throws when no AllContactsGroup is stored, so getBuddyListGroupNames
                    // must have run before this.
                    val allGroup = groups.values.first { it is AllContactsGroup } as AllContactsGroup
                    allGroup.contactsInfo = ArrayList(allGroupMembers.values)
                }
            }
            ArrayList(groups.values)
        }
    }

    /**
     * Returns the live key set of allGroupMembers, so later changes show through to the caller.
     */
    fun getAllGroupMembers(): Set<String> {
        return allGroupMembers.keys
    }

    /**
     * Resets local state on every response without checking its result. Both maps are cleared, a
     * copy of the master group is stored, and an empty group is made for each returned name, with
     * duplicates collapsing into one. The returned names include the master group's identifier.
     */
    fun getBuddyListGroupNames(): Flowable<ArrayList<String>> {
        val request = GetBuddyGroupNamesRequest().apply {
            requestedUser = sessionRepository.userID
        }

        return apiService.getBuddyGroupNames(request).map {
            groups.apply {
                clear()
                allGroupMembers.clear()
                put(masterGroup.identifier, masterGroup.copy())

                it.names?.string?.forEach {
                    this[it] = ContactsGroup(it)
                }
            }
            ArrayList(groups.keys)
        }
    }

    // The master group is not counted
    fun getCurrentGroupCount(): Int = groups.size - 1

    /**
     * Null for an unknown name. The all-contacts group can also be found under its identifier.
     */
    @Nullable
    fun getGroup(groupName: String): BaseContactGroup? {
        return groups[groupName]
    }

    /**
     * Names come in HashMap iteration order, which is not sorted.
     */
    fun getGroupNames(): List<String> {
        return groups.keys.filter { it != masterGroup.identifier }
    }

    /**
     * A new list holding the same group objects, the all-contacts group included.
     */
    fun getGroups(): ArrayList<BaseContactGroup> {
        return ArrayList(groups.values)
    }

    /**
     * Sorts the entries into four lists by runtime type, and only non-empty lists are set on the
     * request. An AddressInfo without address or a ContactInfo without id is left out of the
     * request but is still updated locally on success.
     */
    fun removeGroupMembers(info: ArrayList<BaseInfo>, groupName: String): Flowable<RemoveUserBuddyListEntryResponse> {
        val request = RemoveUserBuddyListEntryRequest().apply {
            buddyListGroupName = groupName
            buddyListOwner = UserId(sessionRepository.userID)
        }

        val userIds: MutableList<UserId> = arrayListOf<UserId>()
        val addressesList: MutableList<Address> = arrayListOf()
        val contactIds: MutableList<Long> = arrayListOf()
        val externalContactIds: MutableList<ExternalContactId> = arrayListOf()

        info.forEach {
            when (it) {
                is UserInfo -> userIds += UserId(it.username)
                is AddressInfo -> it.address?.let { address -> addressesList.add(address) }
                is ContactInfo -> it.id?.let { id -> contactIds.add(id.toLong()) }
                is ExternalInfo -> externalContactIds += ExternalContactId(it.externalId?.id, ExternalSource.GlobalAddressList)
            }
        }

        if (userIds.isNotEmpty()) request.usersToRemove = UserIdList(userIds)
        if (addressesList.isNotEmpty()) request.addressesToRemove = AddressList(addressesList)
        if (contactIds.isNotEmpty()) request.idsOfContactsToRemove = UnsignedIntegerList(contactIds)
        if (externalContactIds.isNotEmpty()) request.externalContactsToRemove = ExternalContactIdList(externalContactIds)

        return apiService.removeUserBuddyListEntry(request).map {
            if (it.result == BuddyListResult.Success) {
                info.forEach {
                    it.identifier
                        ?.let { userInfoRepository.getCachedInfo(it) }
                        ?.also {
                            // Removal goes by equality with the cached object, on a copy: the
                            // group's list may be the one a shown list holds.
                            groups[groupName]?.let { group -> group.contactsInfo = ArrayList(group.contactsInfo).apply { remove(it) } }
                            // A contact with no group left is dropped from the all-contacts group.
                            it.groups.remove(groupName)
                            if (it.groups.size == 0) updateAllContactsGroup(it, false)
                        }
                }
            }
            it
        }
    }

    /**
     * On success the same group object moves from the old key to the new one, so its members stay.
     * put replaces any group already stored under newGroupName. Each member whose set held the old
     * name gets the new name in its place. Nothing changes locally if the old name is unknown.
     */
    fun renameGroup(oldGroupName: String, newGroupName: String): Flowable<RenameBuddyGroupResponse> {
        val request = RenameBuddyGroupRequest().apply {
            groupName = oldGroupName
            this.newGroupName = newGroupName
        }

        return apiService.renameBuddyGroup(request).map {
            if (it.result == BuddyListResult.Success) {
                groups[oldGroupName]?.let {
                    it.name = newGroupName
                    groups.remove(oldGroupName)
                    groups.put(newGroupName, it)
                    it.contactsInfo.forEach { member -> if (member.groups.remove(oldGroupName)) member.groups.add(newGroupName) }
                }
            }
            it
        }
    }
}
