/*
 * Serves server-contact, device-contact and user details to observers. It keeps one lazily created
 * observable per identifier for contact info and another for user status, and fills them from the
 * contact, device-contact and session repositories. Fetch methods run a NetworkBoundResource that
 * reads the cache, decides whether to call the API, and posts each result into the matching
 * observable. Event handlers for contact-details, presence and user-details changes first update
 * the cache, then post the new info and ask ContactGroupsDataModel or MyUserDataModel to refresh.
 * Results for an identifier reach the map-backed observables only once a getter has created that
 * identifier's entry.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.content.ContentResolver
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceSubscriptionStatus
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import com.zenlabex.univerge3c.mclib.api.models.events.ContactDetailsUpdateEvent
import com.zenlabex.univerge3c.mclib.api.models.events.UserDetailsChangedEvent
import com.zenlabex.univerge3c.mclib.api.models.events.UserPresenceChangedEvent
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.data.repository.MonitoringRepository
import com.zenlabex.univerge3c.mclib.data.repository.PresenceRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class ContactInfoDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    /**
     * Each of these getters resolves the repository from the provider on every access instead of
     * holding a reference.
     */
    internal val contactInfoRepository: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java)

    internal val deviceContactInfoRepository: DeviceContactsRepository
        get() = getRepository(DeviceContactsRepository::class.java)

    internal val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java)

    /**
     * Both maps are keyed by identifier, and entries are only ever added, so an observable lives
     * as long as this model.
     */
    private val contactInfoObservable = HashMap<String, MutableDataObservable<Resource<BaseInfo>>>()
    private val contactStatusObservable = HashMap<String, MutableDataObservable<Resource<UserStatus>>>()

    fun getCachedInfoForID(id:String): BaseInfo ? {
        // Cached server info wins, and device contacts are consulted only when the contact
        // repository has nothing for the id. The result is null when neither source knows it.
        return contactInfoRepository.getCachedInfo(id) ?: deviceContactInfoRepository.getContactByID(id)
    }

    fun getMyUserContactInfo (): UserInfo {
        // An empty UserInfo is returned when no details are cached, so callers never receive null.
        return contactInfoRepository.getMyUserDetails() ?: UserInfo()
    }

    fun getMyUserContactInfoObservable (): DataObservable<Resource<BaseInfo>> {
        // This is the observable that getMyUserContactInfo(force) posts into.
        return getContactInfoObservable(sessionRepository.userID)
    }

    fun getAvailableGroupsIdForLocalContact(baseInfo: BaseInfo): HashSet<String> = contactInfoRepository.getAvailableGroupsIdForLocalContact(baseInfo)

    private fun getPresenceRepository(): PresenceRepository = getRepository(PresenceRepository::class.java)

    private fun getMonitoringRepository(): MonitoringRepository = getRepository(MonitoringRepository::class.java)

    /**
     * A null or empty address counts as added. Otherwise the result is true only if a contact with
     * that address exists and has at least one group. An unknown address yields null groups, so
     * isNullOrEmpty inside run is true and the result is false.
     */
    fun isFederatedContactAdded(imAddress : String?) =

        if(imAddress.isNullOrEmpty())
            true
        else {

            val repo = getRepository(ContactInfoRepository::class.java)
            repo.findContactByImAddress(imAddress)?.groups.run { !isNullOrEmpty() }
        }


    /**
     * Without force the API is called only when nothing is cached. Every emitted resource is
     * posted to the session user's observable and triggers a MyUserDataModel refresh.
     */
    fun getMyUserContactInfo (force : Boolean = false) {

        object : NetworkBoundResource<BaseInfo>() {
            override fun getApiFlowable(): Flowable<BaseInfo> {
                // Each emitted item is widened to BaseInfo to fit the resource's type parameter.
                return contactInfoRepository.getUserDetails(sessionRepository.userID).map{return@map it as BaseInfo}
            }

            override fun loadFromCache(): BaseInfo? {
                return contactInfoRepository.getCachedInfo(sessionRepository.userID)
            }

            override fun shouldFetch(localData: Resource<BaseInfo>): Boolean {
                return (localData.data == null || force)
            }
        }.observe {
            val dataObs = contactInfoObservable[sessionRepository.userID]
            // The post is skipped when no caller has created the session user's observable yet.
            dataObs?.postValue(it)

            getDataModel(MyUserDataModel::class.java).onUserDetailsChanged()
        }
    }

    /**
     * A new observable is returned on each call and is not stored in the shared maps.
     */
    fun getDeviceContactInfoForID(id : String,resolver : ContentResolver,force: Boolean = false): DataObservable<Resource<BaseInfo>> {
        val observable = MutableDataObservable<Resource<BaseInfo>>()

        object : NetworkBoundResource<BaseInfo>() {
            override fun getApiFlowable(): Flowable<BaseInfo> {
                return deviceContactInfoRepository.getDeviceContactInfo(id,resolver)
            }

            override fun loadFromCache(): BaseInfo? {
                return deviceContactInfoRepository.getContactByID(id)
            }

            // A cached contact that was already updated is only fetched again when forced
            override fun shouldFetch(localData: Resource<BaseInfo>): Boolean {
                return !(localData.data != null && (localData.data as DeviceContactInfo).wasUpdated && !force)
            }
        }.observe {

            val contactInfo = it.data

            // A resource whose data is null or not a DeviceContactInfo is not posted at all.
            if(contactInfo is DeviceContactInfo)
                // A contact with an empty phone number is reported as the error "NO_NUMBER", even
                // after a successful fetch.
                observable.postValue(
                    if (contactInfo.phoneNumber.isEmpty())
                        Resource.error("NO_NUMBER")
                    else
                        it
                )
        }

        return observable

    }

    fun getContactInfoObservable(id:String): DataObservable<Resource<BaseInfo>> {
        // The entry is created once, and later calls return that same instance, so all observers
        // of an id share it.
        if(contactInfoObservable[id] == null) contactInfoObservable[id] = MutableDataObservable()

        return contactInfoObservable[id]!!
    }

    fun getUserStatusObservable(id:String): DataObservable<Resource<UserStatus>> {
        if(contactStatusObservable[id] == null) contactStatusObservable[id] = MutableDataObservable()

        return contactStatusObservable[id]!!
    }

    fun getContactInfoForID(id : String) {
        contactInfoObservable[id]?.apply {
            // Cached info, possibly null, is posted as success after 150 ms, and only if the
            // observable already exists.
            this.postValueDelayed(Resource.success(contactInfoRepository.getCachedInfo(id)),150)
        }
    }

    fun getUserStatus(identifier: String) {
        object : NetworkBoundResource<UserStatus>() {
            override fun getApiFlowable(): Flowable<UserStatus> {
                return contactInfoRepository.getUserStatus(identifier)
            }

            override fun shouldFetch(localData: Resource<UserStatus>): Boolean {
                // The status API is called only when the cache holds a UserInfo for this
                // identifier. Plain contacts and unknown ids are never fetched.
                return contactInfoRepository.getCachedInfo(identifier) is UserInfo
            }
        }.observe {
            val resource = contactStatusObservable[identifier]
            resource?.apply{
                // Inside run, this is the emitted resource and this@apply is the status
                // observable, so each resource is posted unchanged.
                it.run {
                    this@apply.postValue(this)
                }
            }
        }
    }

    fun onContactDetailsUpdateEvent (event: ContactDetailsUpdateEvent) {
        event.contactDetails?.let { defContact ->
            defContact.id?.toLong()?.let {
                getCachedInfoForID(it.toString())?.apply {
                    (this as? ContactInfo)?.apply {
                        // The event's details are merged into the cached object in place before it
                        // is saved again.
                        copy(defContact)


                        contactInfoRepository.saveInfoInCache(it.toString(),this)
                        // Monitoring starts only for an approved presence subscription whose
                        // address is not already monitored. The subscription runs on the io
                        // scheduler, and its result is not observed.
                        if(federatedContactDetails?.presenceSubscriptionRight == PresenceSubscriptionStatus.Approved) {
                            val address = imAddress
                            if (address != null && !getMonitoringRepository().isMonitored(address)) {

                                getMonitoringRepository().startMonitoringUsers(arrayListOf(address))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe()
                            }
                        }


                        // The update is posted under the merged object's identifier, which can
                        // differ from the numeric cache key used above.
                        contactInfoObservable[identifier]?.postValue( Resource.success(this))
                        getDataModel(ContactGroupsDataModel::class.java).refreshLocalGroupsContacts()
                    }
                }
            }
        }
    }

    fun onPresenceChangeEvent (event: UserPresenceChangedEvent) {

            // The changed identity is checked both as a cached user id and as a contact IM
            // address, and both branches can run for one event.
            event.userWhosPresenceChanged?.let {


                (contactInfoRepository.getCachedInfo(it) as? UserInfo)?.apply {
                    // A null result from updateUserPresence means nothing is posted for this user.
                    val info = contactInfoRepository.updateUserPresence(identifier!!,event)
                        info
                            ?.apply {
                                contactInfoObservable[identifier]?.postValue(Resource.success(this))
                            }

                        // For the session user, the presence repository is synced to the re-read
                        // actual presence, falling back to Unknown. MyUserDataModel is notified
                        // only when that state changed.
                        if(identifier == sessionRepository.userID) {
                            val userInfo = contactInfoRepository.getCachedInfo(it) as? UserInfo
                            val actualPresence = userInfo?.getActualPresence() ?: PresenceState.Unknown

                            if(getPresenceRepository().currentPresenceState != actualPresence) {
                                getPresenceRepository().currentPresenceState = actualPresence
                                getDataModel(MyUserDataModel::class.java).onPresenceChanged()
                            }
                        }

                    // Every presence change of a cached user also re-requests that user's status.
                    getUserStatus(it)
                }

                (contactInfoRepository.findContactByImAddress(it) as? ContactInfo)?.run {

                    // The presence is updated and posted under the contact's identifier, not under
                    // the IM address from the event.
                    contactInfoRepository.updateContactPresence(identifier!!,event)?.apply {
                        contactInfoObservable[identifier]?.postValue(Resource.success(this))
                    }
                }

                // Groups are refreshed for any event that names a user, even when neither branch
                // matched.
                getDataModel(ContactGroupsDataModel::class.java).refreshLocalGroupsContacts()
            }

    }

    fun onUserDetailsChangeEvent (event: UserDetailsChangedEvent) {
        event.details?.apply {
            if(!username.isNullOrEmpty()) {
                val oldInfo = contactInfoRepository.getCachedInfo(username!!) as? UserInfo

                // The previous presence is recorded before copy merges the new details into
                // oldInfo. A user seen for the first time gets Unknown.
                getPresenceRepository().oldPresenceState = oldInfo?.presence ?: PresenceState.Unknown

                oldInfo?.copy(this)

                // A user that is not cached yet is built from the received details
                val info = oldInfo ?: UserInfo(this)

                // The info is cached under the username but posted under info.identifier.
                contactInfoRepository.saveInfoInCache(username!!,info)

                contactInfoObservable[info.identifier]?.postValue(Resource.success(info))


                getDataModel(ContactGroupsDataModel::class.java).refreshLocalGroupsContacts()

                // MyUserDataModel is notified only when the changed user is the session user.
                if(this.username == sessionRepository.userID)
                    getDataModel(MyUserDataModel::class.java).onUserDetailsChanged()

            }
        }
    }

    /**
     * Cached info is re-posted to every existing observable. An id whose cache entry is gone
     * receives a success with null data.
     */
    fun refreshContactsObservables() {
        contactInfoObservable.iterator().also {
            while (it.hasNext()) {
                val item = it.next()
                item.value.postValue(Resource.success(contactInfoRepository.getCachedInfo(item.key)))
            }
        }
    }


}
