/*
 * Keeps the current user's state: it reads repositories that the DataModelProvider supplies and
 * publishes the results as Resource values on DataObservables. Session details and user details
 * each use one NetworkBoundResource, created when the object is built and rerun by observe(force).
 * Every other server action builds a one-shot NetworkBoundResource whose emissions are posted to
 * the matching observables. The on… handlers reread user details from ContactInfoRepository and
 * republish them. When user details load, the address list in MyUserAddressesRepository is
 * replaced before the default device and the call offering are read from it.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.events.PresenceChangedEvent
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserSessionDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameUserSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetAddressAliasResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetCallOfferingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetDNDResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserDNDResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserStatusResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.IMRepository
import com.zenlabex.univerge3c.mclib.data.repository.MyUserAddressesRepository
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.data.repository.PresenceRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Data model related to current user. This class provides access to user details, communication settings and preferences.
 * This class can be used to obtain SessionInfo, other sessions info, we can get the list of addresses
 */
class MyUserDataModel internal constructor(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {
    /**
     * Backs myUserContactInfoObservable. It is posted by the user-details call, setDnd,
     * setGroupsDnd, onPresenceChanged and onUserDetailsChanged.
     */
    private val myUserDetailsObservable = MutableDataObservable<Resource<UserInfo>>()

    // region Observable provider
    val myUserContactInfoObservable: DataObservable<Resource<UserInfo>>
        get() = myUserDetailsObservable
    // endregion

    private val myUserDetailsCall = createMyUserDetailsCall()

    /**
     * Posted as success from the user-details call and from checkDefaultDevice. The value is null
     * when the repository has no current default device.
     */
    private val myDefaultDeviceMutableObservable = MutableDataObservable<Resource<UserAddressStatus?>>()
    val myDefaultDeviceObservable: DataObservable<Resource<UserAddressStatus?>> get () = myDefaultDeviceMutableObservable

    /**
     * Every post from this class carries the address list read with cellular excluded (false).
     */
    private val callOfferingMutableObservable = MutableDataObservable<Resource<ArrayList<UserAddressStatus>>>()
    val callOfferingObservable: DataObservable<Resource<ArrayList<UserAddressStatus>>> get () = callOfferingMutableObservable

    /**
     * Fed by the session-details call, forceCloseSession and renameCurrentSession.
     */
    private val mySessionMutableObservable = MutableDataObservable<Resource<GetUserSessionDetailsResponse>>()
    val mySessionDetailsObservable: DataObservable<Resource<GetUserSessionDetailsResponse>> get () = mySessionMutableObservable
    private val mySessionDetailsCall = createMySessionDetailsCall()

    /**
     * Posted only by getPresence(post = true) and onPresenceChanged.
     */
    private val presenceMutableObservable = MutableDataObservable<Resource<PresenceState>>()
    val presenceObservable: DataObservable<Resource<PresenceState>> get () = presenceMutableObservable

    /**
     * Posted by setDnd, setGroupsDnd and onPresenceChanged, with the user's dnd flag as data (null
     * when no user details are cached).
     */
    private val dndObservable = MutableDataObservable<Resource<Boolean>>()

    // region Repositories
    private val myAddressesRepository: MyUserAddressesRepository
        get() = getRepository(MyUserAddressesRepository::class.java) as MyUserAddressesRepository

    /**
     * Each repository property calls getRepository again on every read and casts the result with
     * `as`, which throws if the provider returns null or another type.
     */
    private val preferenceRepo: PreferencesRepository
        get() = getRepository(PreferencesRepository::class.java) as PreferencesRepository

    private val presenceRepository: PresenceRepository
        get() = getRepository(PresenceRepository::class.java) as PresenceRepository

    internal val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java) as SessionRepository

    internal val usersRepository: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java) as ContactInfoRepository
    // endregion

    // region Network calls
    private fun createMySessionDetailsCall(): NetworkBoundResource<GetUserSessionDetailsResponse> {
        // Session-details call: it fetches only while the cached Resource has no data. Every
        // emitted Resource goes unchanged to mySessionMutableObservable.
        return object : NetworkBoundResource<GetUserSessionDetailsResponse>() {
            override fun getApiFlowable(): Flowable<GetUserSessionDetailsResponse> {
                return sessionRepository.getUserSessionDetails()
            }

            override fun shouldFetch(localData: Resource<GetUserSessionDetailsResponse>): Boolean {
                return localData.data == null
            }

            /**
             * The cached copy is whatever SessionRepository holds in sessionDetails.
             */
            override fun loadFromCache(): GetUserSessionDetailsResponse? {
                return sessionRepository.sessionDetails
            }

        }.attach {
            mySessionMutableObservable.postValue(it)
        }
    }

    private fun createMyUserDetailsCall(): NetworkBoundResource<UserInfo> {
        return object : NetworkBoundResource<UserInfo>() {
            override fun getApiFlowable(): Flowable<UserInfo> {
                // The value emitted by getUserDetails is discarded and the stored details are read
                // back instead. The `!!` throws NullPointerException if the repository still holds
                // no details after the fetch.
                return usersRepository.getUserDetails(sessionRepository.userID).map {
                    usersRepository.getMyUserDetails()!!
                }
            }

            /**
             * The fetch happens only when the cached Resource has no data, so a cached UserInfo is
             * reused.
             */
            override fun shouldFetch(localData: Resource<UserInfo>): Boolean {
                return localData.data == null
            }

            override fun loadFromCache(): UserInfo? {
                return usersRepository.getMyUserDetails()
            }

        }.attach {
            // The user Resource is posted first. If it carries addresses, the full list is
            // replaced and the group addresses are rebuilt, so the default device and call
            // offering below are read from the new list.
            myUserDetailsObservable.postValue(it)
            if (it?.data?.addresses != null) {
                LogManager.d("[ADDRESSES] setAllAddresses MyUserDataModel 1: ${it.data?.addresses?.addresses}")
                myAddressesRepository.setAllAddressList(it.data?.addresses!!.addresses)
                myAddressesRepository.setAllGroupAddress()
            }

            // The default device and call offering are posted as success on every emission,
            // whatever the status of the user Resource.
            myDefaultDeviceMutableObservable.postValue(
                Resource.success(myAddressesRepository.currentDefaultDevice)
            )

            callOfferingMutableObservable.postValue(
                Resource.success(getAllAddresses())
            )
        }
    }
    // endregion

    // region Default device
    /**
     * checks current default device
     */
    fun checkDefaultDevice() {
        // The repository re-evaluates the default device before the result is read. Posting first
        // would publish the stale device.
        myAddressesRepository.checkDefaultDevice()
        myDefaultDeviceMutableObservable.postValue(
            Resource.success(myAddressesRepository.currentDefaultDevice)
        )
    }

    /**
     * Reads the repository directly and posts nothing.
     */
    fun getDefaultDevice(): UserAddressStatus? = myAddressesRepository.currentDefaultDevice
    // endregion

    // region Call offering
    /**
     * Triggers new value to the call offering observable
     */
    fun getCallOffering() {
        // Republishes the offering with cellular excluded, matching every other offering post.
        callOfferingMutableObservable.postValue(Resource.success(myAddressesRepository.getAllAddresses(false)))
    }
    // endregion

    // region Active addresses
    fun getActiveAddresses(includeCellular: Boolean): ArrayList<UserAddressStatus> =
        myAddressesRepository.getActiveAddresses(includeCellular)

    fun getActiveOffering(): ArrayList<UserAddressStatus> =
        myAddressesRepository.getActiveOffering()

    /**
     * The default false gives the same list the call offering observable carries.
     */
    fun getAllAddresses(cellularIncluded: Boolean = false): ArrayList<UserAddressStatus> =
        myAddressesRepository.getAllAddresses(cellularIncluded)
    // endregion

    // region Sessions
    /**
     * Loads the session details of the current user and posts them to mySessionDetailsObservable
     *
     * @param force Boolean
     */
    fun getMySessionDetails(force: Boolean) { mySessionDetailsCall.observe(force) }

    /**
     * Gives information about the current session
     *
     * @return UserSessionDetails?
     */
    fun getMyCurrentSession(): UserSessionDetails? = sessionRepository.getCurrentSessionDetails()

    /**
     * The repository's result is passed through as is: the list or any entry may be null.
     */
    fun getMyOtherSessions(): List<UserSessionDetails?>? = sessionRepository.getOtherSessionsDetails()

    /**
     * Forces logout of given session id
     *
     * @param sessionId SessionId that needs to be logged out
     */
    fun forceCloseSession(sessionId: Long) {
        // One-shot call. The close response is replaced by the cached session details, or by an
        // empty GetUserSessionDetailsResponse when none are cached. Observers therefore receive
        // the session list, not the close result.
        object : NetworkBoundResource<GetUserSessionDetailsResponse>() {
            override fun getApiFlowable(): Flowable<GetUserSessionDetailsResponse> {
                return sessionRepository.forceCloseOtherSession(sessionId).map {
                    sessionRepository.sessionDetails ?: GetUserSessionDetailsResponse()
                }
            }
        }.observe {
            // Every emission, including loading and error states, is posted.
            mySessionMutableObservable.postValue(it)
        }
    }

    /**
     * Renames SessionId Name
     *
     * @param newSessionName Session Name to change to
     */
    fun renameCurrentSession(newSessionName: String) {
        // One-shot rename. The mapping runs the rename, the preference update and a session
        // refresh in sequence before the response reaches observe.
        object : NetworkBoundResource<RenameUserSessionResponse>() {
            override fun getApiFlowable(): Flowable<RenameUserSessionResponse> {
                return sessionRepository.renameCurrentSession(newSessionName).map {
                    // The stored session name changes only when the server reports Success.
                    if (it.result == UserSessionResult.Success) {
                        (getRepository(PreferencesRepository::class.java) as PreferencesRepository).userSessionName = newSessionName
                    }
                    // The refresh runs whether or not the rename succeeded. blockingFirst holds
                    // whatever thread runs this map until fresh details arrive. An error from the
                    // refresh propagates through the map.
                    sessionRepository.getUserSessionDetails()
                        .blockingFirst() // to make sure updated session name is there
                    // The rename response itself is passed on unchanged.
                    it
                }
            }
        }.observe {
            // The cached session details are posted as success on every emission, whatever the
            // status of the rename Resource.
            mySessionMutableObservable.postValue(Resource.success(sessionRepository.sessionDetails))
        }
    }
    // endregion

    // region Setters/Getters
    /**
     * Returns the id of the current user
     */
    fun getMyUserId(): String = sessionRepository.userID

    /**
     * Reruns the shared user-details call; force is handed to observe.
     */
    fun getMyUserContactInfo(force: Boolean) { myUserDetailsCall.observe(force) }

    /**
     * Returns false when no user details are cached.
     */
    fun isDnd(): Boolean =
        usersRepository.getMyUserDetails()?.dnd ?: false

    fun isDefaultDeviceAutomatic(): Boolean = preferenceRepo.defaultDeviceModeAutomatic

    /**
     * Makes the same request as getMyUserContactInfo(false).
     */
    fun preload() {
        myUserDetailsCall.observe(false)
    }

    /**
     * Set current dnd status
     *
     * @param dnd Boolean is dnd
     */
    fun setDnd(dnd: Boolean) {
        // One-shot DND call. On each emission the user details are reread, then posted with the
        // response's Resource state to both the user and DND observables.
        object : NetworkBoundResource<SetUserDNDResponse>() {
            override fun getApiFlowable(): Flowable<SetUserDNDResponse> {
                return presenceRepository.setDnd(dnd)
            }

        }.observe {
            val myUserDetails = usersRepository.getMyUserDetails()
            myUserDetailsObservable.postValue(it.copyForType(myUserDetails))
            dndObservable.postValue(it.copyForType(myUserDetails?.dnd))
        }
    }

    /**
     * Sends one request per address of every group. For example, 2 groups with 3 addresses each
     * send 6 requests, and each emission of each request reposts both observables. groupAddress
     * may be null.
     */
    fun setGroupsDnd(dnd: Boolean) {
        myAddressesRepository.getAllGroupsAddresses().forEach { (groupAddress: Address?, addresses: List<Address>) ->
            addresses.forEach { address ->
                object : NetworkBoundResource<SetDNDResponse>() {
                    override fun getApiFlowable(): Flowable<SetDNDResponse> {
                        return presenceRepository.setGroupsDnd(dnd, groupAddress, address)
                    }
                }.observe { response ->
                    val myUserDetails = usersRepository.getMyUserDetails()
                    myUserDetailsObservable.postValue(response.copyForType(myUserDetails))
                    dndObservable.postValue(response.copyForType(myUserDetails?.dnd))
                }
            }
        }
    }

    /**
     * Change name of address to newAlias
     *
     * @param address  UserAddressStatus whose name is to be changed
     * @param newAlias String
     */
    fun renameAddress(address: UserAddressStatus, newAlias: String) {
        // The offering is reposted only on SUCCESS; loading and error emissions are ignored.
        object : NetworkBoundResource<SetAddressAliasResponse>() {
            override fun getApiFlowable(): Flowable<SetAddressAliasResponse> {
                return myAddressesRepository.renameAddress(address, newAlias)
            }
        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                callOfferingMutableObservable.postValue(Resource.success(myAddressesRepository.getAllAddresses(false)))
            }
        }
    }

    /**
     * Sets offering to given order
     *
     * @param addresses list of UserAddressStatus
     */
    fun setCallOffering(addresses: ArrayList<UserAddressStatus>) {
        // The given list is sent in its order. The offering is reread from the repository and
        // reposted only on SUCCESS.
        object : NetworkBoundResource<SetCallOfferingResponse>() {
            override fun getApiFlowable(): Flowable<SetCallOfferingResponse> {
                return myAddressesRepository.setCallOffering(addresses)
            }
        }.observe {
            if (it.status == Resource.Status.SUCCESS) {
                callOfferingMutableObservable.postValue(Resource.success(myAddressesRepository.getAllAddresses(false)))
            }
        }
    }

    /**
     * Sets default device automatic mode
     */
    fun setDefaultDeviceAutomatic(automatic: Boolean) {
        // The new mode is stored first, so checkDefaultDevice runs after it is in place.
        preferenceRepo.defaultDeviceModeAutomatic = automatic
        checkDefaultDevice()
    }

    /**
     * Nothing is posted here. myDefaultDeviceObservable changes only on a later checkDefaultDevice
     * or user-details load.
     */
    fun setManualDefaultDevice(device: UserAddressStatus) {
        myAddressesRepository.setManualDefaultDevice(device)
    }

    // region Presence
    fun getPresence(post: Boolean = true): PresenceState {
        // Returns Unknown when no details are cached. With post = false it only reads.
        val presence = usersRepository.getMyUserDetails()?.presence ?: PresenceState.Unknown
        if (post)
            presenceMutableObservable.postValue(Resource.success(presence))
        return presence
    }
    /**
     * Returns the presence note of the current user, or an empty string when it is not set
     *
     * @return String
     */
    fun getPresenceNote(): String {
        // Returns an empty string when no user details are cached or the note is null.
        val presenceNote = usersRepository.getMyUserDetails()?.presenceNote
        return presenceNote ?: ""
    }

    /**
     * Set current presence state, keeping the current presence note
     *
     * @param presenceState PresenceState Current presence state, can be Online,
     * Offline, Unknown, etc. according to PresenceState properties
     */
    fun setPresence(presenceState: PresenceState, sendNotification: Boolean = false) {
        // The note is read when the flowable is built, so the current note is resent with the new
        // state (empty if none). The response is ignored and nothing is posted.
        object : NetworkBoundResource<SetUserStatusResponse>() {
            override fun getApiFlowable(): Flowable<SetUserStatusResponse> {
                val myUserInfo = usersRepository.getMyUserDetails()
                val note = myUserInfo?.presenceNote ?: ""
                return presenceRepository.setPresence(presenceState, note, sendNotification)
            }
        }.observe {}
    }

    /**
     * Sets current presence note string
     *
     * @param presenceNote String
     */
    fun setPresenceNote(presenceNote: String, sendNotification: Boolean = false) {
        object : NetworkBoundResource<SetUserStatusResponse>() {
            override fun getApiFlowable(): Flowable<SetUserStatusResponse> {
                val myUserInfo = usersRepository.getMyUserDetails()
                // The fallback here is Online, unlike getPresence, which falls back to Unknown.
                val presence = myUserInfo?.presence ?: PresenceState.Online
                return presenceRepository.setPresence(presence, presenceNote, sendNotification)
            }
        }.observe {}
    }
    // endregion
    // endregion

    // region Proxy data
    fun onAddressPresenceChanged(event: PresenceChangedEvent) {
        // The `!!` throws NullPointerException when the event has no address or no state.
        myAddressesRepository.updateAddressPresence(event.address!!, event.state!!)
    }

    /**
     * Republishes user details, presence and DND from the stored user details, all as success.
     */
    fun onPresenceChanged() {
        val myUserDetails = usersRepository.getMyUserDetails()
        myUserDetailsObservable.postValue(Resource.success(myUserDetails))

        // Publishes getActualPresence(), not the raw presence field that getPresence reads.
        presenceMutableObservable.postValue(Resource.success(myUserDetails?.getActualPresence()))

        dndObservable.postValue(Resource.success(myUserDetails?.dnd))

        // Runs only when details and an actual presence exist. The chat model is then given the
        // previous and the new state.
        myUserDetails?.getActualPresence()?.let { actualPresence ->
            (getDataModel(GroupChatDataModel::class.java) as GroupChatDataModel).onPresenceChanged(
                presenceRepository.oldPresenceState, actualPresence
            )

            // coming back from offline: fetch the messages received meanwhile
            if (presenceRepository.oldPresenceState === PresenceState.Offline && actualPresence !== PresenceState.Offline) {
                (getRepository(IMRepository::class.java) as IMRepository).retrieveOfflineMessages()
                    .subscribeOn(Schedulers.io()).subscribe()
            }
        }
    }

    /**
     * Unlike the user-details call, this replaces the address list without rebuilding group
     * addresses.
     */
    fun onUserDetailsChanged() {
        val myUserDetails = usersRepository.getMyUserDetails()
        if (myUserDetails != null) {
            myUserDetails.addresses?.let { addressesList ->
                LogManager.d("[ADDRESSES] setAllAddresses MyUserDataModel 2: ${addressesList.addresses}")
                myAddressesRepository.setAllAddressList(addressesList.addresses)
            }

            // The offering is posted only when details exist.
            callOfferingMutableObservable.postValue(Resource.success(myAddressesRepository.getAllAddresses(false)))
        }

        // The user Resource is posted as success even when the details are null.
        myUserDetailsObservable.postValue(Resource.success(myUserDetails))

        // Runs last, so the default device is re-evaluated against the replaced address list.
        checkDefaultDevice()
    }
    // endregion
}
