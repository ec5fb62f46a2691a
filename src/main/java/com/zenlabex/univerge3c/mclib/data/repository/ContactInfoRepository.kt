/*
 * Keeps an in-memory cache of contact records, split by record type into four maps keyed by
 * identifier, plus a map from a federated contact's IM address to its contact key. saveInfoInCache
 * is the single write path: it refreshes display data, normalises image URLs, and files each
 * record in the map for its type. The lookup methods read these maps in a fixed order and, for
 * numbers, may fall through to device contacts. The network methods call the API service and write
 * their results back through the cache. Callers then read the cached copy, so fetches must
 * complete before lookups can see the data.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import com.zenlabex.univerge3c.mclib.api.models.events.UserPresenceChangedEvent
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UserStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserDetailsResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.UrlHelper
import io.reactivex.Flowable

class ContactInfoRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    /**
     * Keyed by the identifier given to saveInfoInCache; records from user-detail fetches are
     * stored under the username the server returns.
     */
    private val userInfoMap = HashMap<String, UserInfo>()
    private val contactInfoMap = HashMap<String, ContactInfo>()
    private val externalContactInfoMap = HashMap<String, ExternalInfo>()
    private val addressInfoMap = HashMap<String, AddressInfo>()
    /**
     * Maps a federated contact's IM address to the key its record has in contactInfoMap;
     * getCachedInfo uses it only as a last fallback.
     */
    private val federatedInfoLink = HashMap<String, String>()

    /**
     * Resolved through getRepository on every access rather than held in a field.
     */
    private val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java)

    /**
     * Turns a relative image path into a full URL on the session host. The contains check keeps
     * repeated saves from adding the prefix twice: "/img/a.png" becomes host + "/img/a.png" on the
     * first save and stays unchanged on the next one.
     */
    private fun updateImagePath(userInfo: BaseInfo) {
        if (userInfo is UserInfo) {
            val hostUrl = UrlHelper.serverNameToUrl(sessionRepository.host)
            val imageUrl = userInfo.imageUrl
            if (!imageUrl.isNullOrEmpty() && !imageUrl.contains(hostUrl)) {
                userInfo.imageUrl = hostUrl + userInfo.imageUrl
            }
        }
    }

    private fun updatePreferredAddress(userInfo: BaseInfo) {
        if (userInfo is UserInfo) {
            // Takes the first address flagged as preferred; if none is flagged, or it has no
            // address value, preferredAddress keeps its old value.
            val preferredAddressData = userInfo.addresses?.addresses?.find { it.preferredAddress == true }
            if (preferredAddressData != null) {
                val address = preferredAddressData.address
                if (address != null) {
                    userInfo.preferredAddress = address.value
                }
            }
        }
    }

    /**
     * Matches without regard to case and searches only the contact map.
     */
    fun findContactByImAddress(imAddress: String): BaseInfo? {
        return contactInfoMap.values.firstOrNull { it.imAddress.equals(imAddress, true) }
    }

    fun findContactByNumber(number: String): BaseInfo? {
        // The search order is contacts, users, addresses, external entries, then device contacts,
        // and device contacts only when the setting is enabled. The first hit wins, but inside one
        // HashMap the iteration order is not defined, so it is unspecified which of two records
        // sharing a number comes back.
        var contactInfo: BaseInfo? = contactInfoMap.values.firstOrNull { it.number == number || it.homeNumber == number || it.mobileNumber == number || it.officeNumber == number }
        if (contactInfo == null) {
            contactInfo = userInfoMap.values.firstOrNull { it.number == number || it.homeNumber == number || it.mobileNumber == number || it.officeNumber == number }
        }
        if (contactInfo == null) {
            contactInfo = addressInfoMap.values.firstOrNull { it.number == number }
        }
        if (contactInfo == null) {
            contactInfo = externalContactInfoMap.values.firstOrNull { it.number == number || it.getHomeNumber() == number || it.getMobileNumber() == number || it.getOfficeNumber() == number || it.externalNumber == number }
        }
        if (contactInfo == null && ApplicationSettings.preferencesManager.displayDeviceContacts) {
            contactInfo = getRepository(DeviceContactsRepository::class.java).getContactByNumber(number)
        }
        return contactInfo
    }

    /**
     * Collects the group ids of every contact whose first and last names match, ignoring case; the
     * set is empty when no contact matches.
     */
    fun getAvailableGroupsIdForLocalContact(userInfo: BaseInfo): HashSet<String> {
        val groupIds = HashSet<String>()
        val groups = contactInfoMap.values.filter {
            it.firstName.equals(userInfo.firstName, true) &&
                    it.lastName.equals(userInfo.lastName, true)
        }
        groups.forEach {
            groupIds.addAll(it.groups)
        }
        return groupIds
    }

    /**
     * Checks users, contacts, addresses and external entries by direct key. It then tries the
     * federated link: for a federated contact saved under "c1" with IM address "a@x", a lookup of
     * "a@x" misses every map, the link gives "c1", and the contact record is returned.
     */
    fun getCachedInfo(identifier: String): BaseInfo? {
        var info: BaseInfo? = userInfoMap[identifier]
        if (info == null) {
            info = contactInfoMap[identifier]
        }
        if (info == null) {
            info = addressInfoMap[identifier]
        }
        if (info == null) {
            info = externalContactInfoMap[identifier]
        }
        if (info == null) {
            val contactIdentifier = federatedInfoLink[identifier]
            if (!contactIdentifier.isNullOrEmpty()) {
                info = contactInfoMap[contactIdentifier]
            }
        }
        return info
    }

    /**
     * Returns null if the current user is not cached yet or the cached entry is not a UserInfo.
     */
    fun getMyUserDetails(): UserInfo? {
        return getCachedInfo(sessionRepository.userID) as? UserInfo
    }

    /**
     * doOnNext caches the record under the username the server returns, and map then reads it back
     * by the requested userID. If the server returns a different username or no details, the
     * caller gets an empty UserInfo().
     */
    fun getUserDetails(userID: String): Flowable<UserInfo> {
        val r = GetUserDetailsRequest()
        r.requestedUser = userID
        return apiService.getUserDetails(r).doOnNext {
            val userDetails = it.userDetails
            if (userDetails != null) {
                val username = userDetails.username
                if (!username.isNullOrEmpty()) {
                    val userInfo = UserInfo(userDetails)
                    updatePreferredAddress(userInfo)
                    saveInfoInCache(username, userInfo)
                    if (userDetails.username == sessionRepository.userID) {
                    }
                }
            }
        }.map {
            getCachedInfo(userID) as? UserInfo ?: UserInfo()
        }
    }

    /**
     * Runs the same fetch with nothing returned to the caller; the result only reaches the cache,
     * and any status other than SUCCESS is ignored.
     */
    fun getUserDetailsSimple(userID: String) {
        val r = GetUserDetailsRequest()
        r.requestedUser = userID
        object : NetworkBoundResource<GetUserDetailsResponse>() {
            override fun getApiFlowable(): Flowable<GetUserDetailsResponse> {
                return apiService.getUserDetails(r)
            }
        }.observe { it: Resource<GetUserDetailsResponse> ->
            if (it.status == Resource.Status.SUCCESS) {
                val userDetails = it.data?.userDetails
                if (userDetails != null) {
                    val username = userDetails.username
                    if (!username.isNullOrEmpty()) {
                        val userInfo = UserInfo(userDetails)
                        updatePreferredAddress(userInfo)
                        saveInfoInCache(username, userInfo)
                    }
                }
            }
        }
    }

    /**
     * Writes the new status into the cached user only if that user is already cached; the status
     * is returned either way.
     */
    fun getUserStatus(identifier: String): Flowable<UserStatus> {
        val r = UserStatusRequest()
        r.user = UserId(identifier)
        return apiService.userStatus(r).map {
            val userInfo = userInfoMap[identifier]
            if (userInfo != null) {
                userInfo.userStatus = it.status
                saveInfoInCache(identifier, userInfo)
            }
            it.status
        }
    }

    fun saveInfoInCache(identifier: String, info: BaseInfo) {
        // Runs before every store so derived display fields match the current data. A record of
        // any other type passes through when without being stored, and an existing key is
        // overwritten.
        info.updateAdditionalDisplayInfo()
        when (info) {
            is UserInfo -> {
                updateImagePath(info)
                userInfoMap[identifier] = info
            }
            is ContactInfo -> {
                contactInfoMap[identifier] = info
                // Only federated contacts with a non-empty IM address get a link entry.
                if (info.isFederated) {
                    val imAddress = info.imAddress
                    if (!imAddress.isNullOrEmpty()) {
                        federatedInfoLink[imAddress] = identifier
                    }
                }
            }
            is AddressInfo -> {
                addressInfoMap[identifier] = info
            }
            is ExternalInfo -> {
                externalContactInfoMap[identifier] = info
            }
        }
    }

    fun saveUserInfo(userInfo: UserInfo): Flowable<UserInfo> {
        // Copies only the user-editable fields into the request.
        val r = SetUserDetailsRequest()
        r.dnd = userInfo.dnd
        r.forcedPresence = userInfo.forcedStatus
        r.imageURL = userInfo.originalImageUrl
        r.userMessageOfTheDay = userInfo.messageOfTheDay
        r.userLocationDecs = userInfo.location
        r.latitude = userInfo.latitude
        r.longitude = userInfo.longitude
        r.requestedUser = userInfo.username
        // On Success the passed object is cached under its identifier and returned; otherwise the
        // cached own details are returned. A null identifier or an uncached own record throws
        // inside map, which reaches subscribers as an error.
        return apiService.setUserDetails(r).map {
            if (it.result == BuddyListResult.Success) {
                saveInfoInCache(userInfo.identifier!!, userInfo)
                userInfo
            } else {
                getMyUserDetails()!!
            }
        }
    }

    fun updateContactPresence(identifier: String, presenceInfo: UserPresenceChangedEvent?): BaseInfo? {
        // With a null event the cached contact is still saved again, which reruns
        // updateAdditionalDisplayInfo; the method returns null when the identifier is not cached.
        val contactInfo = contactInfoMap[identifier]
        if (contactInfo != null && presenceInfo != null) {
            contactInfo.presence = presenceInfo.presence
        }
        if (contactInfo != null) {
            saveInfoInCache(contactInfo.identifier!!, contactInfo)
        }
        return contactInfo
    }

    fun updateUserPresence(identifier: String, presenceInfo: UserPresenceChangedEvent?): BaseInfo? {
        val userInfo = userInfoMap[identifier]
        // Copies the presence note, presence, terminal presence and meeting details from the
        // event.
        if (userInfo != null && presenceInfo != null) {
            userInfo.presenceNote = presenceInfo.presenceNote
            userInfo.presence = presenceInfo.presence
            userInfo.aggregateTerminalPresence = presenceInfo.aggregateTerminalPresence
            userInfo.meetingDetails = presenceInfo.meetingDetails
        }

        if (userInfo != null) {
            // The record is re-saved under its own identifier, not the key it was found under.
            saveInfoInCache(userInfo.identifier!!, userInfo)
        }

        return userInfo
    }
}
