/*
 * Exposes the signed-in user's profile state to the UI: location, message of the day, forwarding
 * profiles, contact info, session details, default device and call offering. In onInit the view
 * model subscribes to several data models, reshapes or checks what they emit, and reposts it into
 * its own private LiveData fields. Views reach those fields only through the observe methods,
 * while the plain methods start data-model requests or read cached values. Forwarding failures and
 * rejected session renames are turned into localized alerts via postAlert, so a view hears of them
 * as alerts, not only as resource states.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileState
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserSessionDetailsResponse
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ForwardingDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.LocationDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.MyUserDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.UserMessageDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactInfoHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper

/**
 * onInit passes itself to observe, so the base class must act as the LifecycleOwner; its lifecycle
 * bounds every data-model subscription made here.
 */
class UserProfileViewModel : BaseViewModel() {

    companion object {
        /**
         * Session names of up to 50 characters are accepted by renameCurrentSession; a
         * 51-character name raises the over-maximum alert and is never sent.
         */
        private const val MAX_USER_SESSION_NAME_LENGHT = 50
    }

    /**
     * Observables *
     */

    private val currentLocationObservable = MutableLiveData<Resource<kotlin.collections.ArrayList<String>>>()
    /**
     * Each field below is written only from this class, through postValue inside data-model
     * observers, and is read by views through the matching observe method.
     */
    private val myLocationObservable = MutableLiveData<Resource<String>>()
    private val myMessageObservable = MutableLiveData<Resource<String>>()
    private val forwardingProfilesObservable = MutableLiveData<Resource<ArrayList<ForwardingProfile>>>()
    /**
     * Unlike its neighbours this stream is a SingleLiveEvent, and it receives error results as
     * well as successes.
     */
    private val activeForwardingProfileObservable = SingleLiveEvent<Resource<ForwardingProfile>>()
    private val myUserInfoObservable = MutableLiveData<Resource<UserInfo>>()
    private val mySessionDetailsObservable = MutableLiveData<Resource<GetUserSessionDetailsResponse>>()
    private val myDefaultDeviceObservable = MutableLiveData<Resource<UserAddressStatus?>>()
    private val callOfferingObservable = MutableLiveData<Resource<ArrayList<UserAddressStatus>>>()

    /**
     * Data Models *
     */

    private val errorDataModel get() = getDataModel(ErrorHandlingDataModel::class.java)
    /**
     * Each of these getters calls getDataModel on every access instead of holding a stored
     * reference.
     */
    private val forwardingDataModel get() = getDataModel(ForwardingDataModel::class.java)
    private val locationDataModel get() = getDataModel(LocationDataModel::class.java)
    private val myUserInfoDataModel get() = getDataModel(MyUserDataModel::class.java)
    private val userInfoDataModel get() = getDataModel(ContactInfoDataModel::class.java)
    private val userMessageDataModel get() = getDataModel(UserMessageDataModel::class.java)

    /**
     * On init function *
     */

    override fun onInit() {

        // Every subscription here is tied to the view model's own lifecycle, so it stays
        // registered for as long as that lifecycle allows.
        locationDataModel.getMyLocationObservable().observe(this) {
            myLocationObservable.postValue(it)
        }

        userMessageDataModel.getMyUserMessageObservable().observe(this) {
            // The message is decoded in place on the emitted Resource before reposting, so
            // observers of myMessageObservable only see the decoded text; a null payload is passed
            // on unchanged.
            it.data?.let { message ->
                it.data = MessageHelper.decodeMessage(message)
            }
            myMessageObservable.postValue(it)
        }

        forwardingDataModel.forwardingProfilesObservable.observe(this) {
            forwardingProfilesObservable.postValue(it)
        }

        forwardingDataModel.activeForwardingProfileObservable.observe(this) {
            // A failed result is matched by comparing the error message to the ForwardingResult
            // names: OutsideForwardingNotAllowed and InvalidFCAddress get their own texts, and any
            // other message, or a null one, gets the generic set-failed text.
            if (it.status == Resource.Status.ERROR) {
                val errorMessage =
                    if (it.error?.message == ForwardingResult.OutsideForwardingNotAllowed.toString()) {
                        UiAlertError(
                            resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                            resourceProvider.getString(R.string.BE_NOT_ALLOWED_OUTSIDE_FORWARDING_MESSAGE)
                        )
                    } else if (it.error?.message == ForwardingResult.InvalidFCAddress.toString()) {
                        UiAlertError(
                            resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                            resourceProvider.getString(R.string.INVALID_FORWARD_CONDITION_ADDRESS_MESSAGE)
                        )
                    } else {
                        UiAlertError(
                            resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                            resourceProvider.getString(R.string.SET_DATA_FAILED_MESSAGE)
                        )
                    }
                postAlert(errorMessage)
            }
            // Runs for successes and errors alike, so the alert above is added to, not in place
            // of, the error resource reaching observers.
            activeForwardingProfileObservable.postValue(it)
        }

        forwardingDataModel.modifyTempProfileObservable.observe(this) {
            // Every emission becomes an alert, and nothing is forwarded to a view stream.
            // InvalidFCAddress and OutsideForwardingNotAllowed each have their own message, while
            // any other result, including null data, falls back to the set-failed message.
            val errorMessage = if (it.data?.result == ForwardingResult.InvalidFCAddress) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.INVALID_FORWARD_CONDITION_ADDRESS_MESSAGE)
                )
            } else if(it.data?.result == ForwardingResult.OutsideForwardingNotAllowed) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.BE_NOT_ALLOWED_OUTSIDE_FORWARDING_MESSAGE)
                )
            }

            else {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.SET_DATA_FAILED_MESSAGE)
                )
            }
            postAlert(errorMessage)
        }

        myUserInfoDataModel.myUserContactInfoObservable.observe(this) {
            // The three helpers run on the same UserInfo object, in this order, before it is
            // posted, so observers only receive the processed object; a resource with null data is
            // reposted as is.
            it.data?.let { info ->
                ContactsHelper.createDisplayName(info)
                ContactInfoHelper.parseMessageOfTheDay(info)
                ContactInfoHelper.parseInfoForIllegalChar(info)
            }
            myUserInfoObservable.postValue(it)
        }

        myUserInfoDataModel.myDefaultDeviceObservable.observe(this) {
            myDefaultDeviceObservable.postValue(it)
        }

        myUserInfoDataModel.callOfferingObservable.observe(this) {
            callOfferingObservable.postValue(it)
        }

        myUserInfoDataModel.mySessionDetailsObservable.observe(this) {
            mySessionDetailsObservable.postValue(it)
        }

        myUserInfoDataModel.presenceObservable.observe(this) {
            // Only successful presence updates are used: the result posted as user info is built
            // by copyForType from the presence resource and the contact info held by
            // ContactInfoDataModel. Loading and error presence results are dropped here.
            if (it.status == Resource.Status.SUCCESS) {
                val response = it.copyForType(userInfoDataModel.getMyUserContactInfo())
                myUserInfoObservable.postValue(response)
            }
        }
    }

    /**
     * Function to check Default Device Status*
     */

    fun checkDefaultDevice() {
        myUserInfoDataModel.checkDefaultDevice()
    }

    /**
     * Function to close session *
     */

    fun closeUserSession(sessionID: Long) {
        myUserInfoDataModel.forceCloseSession(sessionID)
    }

    /**
     * Function to get the active forwarding profile *
     */

    fun getActiveForwardingProfile() {
        forwardingDataModel.getActiveProfile()
    }


    /**
     * Function to get the active profile name
     * @return Active profileName
     */


    fun getActiveForwardingProfileName(): String? {
        return forwardingDataModel.getActiveProfileName()
    }

    /**
     * Function to get Active offering Details *
     */

    fun getActiveOffering(): String {
        val output = StringBuilder()
        // Builds one string with each address name separated by a blank line; for addresses named
        // A, B and C the result is "A\n\nB\n\nC", and an empty offering yields "".
        val offering = myUserInfoDataModel.getActiveOffering()

        for (address in offering) {
            output.append(AddressHelper.getName(address))

            // For next rows
            if (address != offering.last()) {
                output.append("\n\n")
            }
        }
        return output.toString()
    }

    /**
     * Function to get all user addresses *
     */


    fun getAllAddresses(cellularIncluded: Boolean = false): ArrayList<UserAddressStatus> {
        // The cellular flag is passed through unchanged; it decides in the data model whether
        // cellular entries are included.
        val addresses = myUserInfoDataModel.getAllAddresses(cellularIncluded)

        for (address in addresses) {
            val addressType = address.address?.type
            // Every cell-phone entry gets the localized device name as its alias, overwriting
            // whatever alias it had. The objects returned by the data model are changed in place.
            if (addressType == AddressInfo.CELL_PHONE_TYPE) {
                val cellPhoneName = resourceProvider.getString(R.string.DEVICENAME_CELLPHONE)
                address.aliasName = cellPhoneName
            }
        }

        return addresses
    }

    /**
     * Function to get Call Offering *
     */

    fun getCallOffering() {
        myUserInfoDataModel.getCallOffering()
    }

    /**
     * Function to get the current location
     * @param locationManager
     * @param geocoder
     */

    fun getCurrentLocation(locationManager: LocationManager, geocoder: Geocoder) {
        // The observer is attached before the request starts, so the result of getCurrentLocation
        // is relayed into currentLocationObservable.
        locationDataModel.getCurrentLocationObservable().observe(this) {
            currentLocationObservable.postValue(it)
        }
        // The caller supplies the LocationManager and Geocoder, so this view model needs no
        // Context of its own.
        locationDataModel.getCurrentLocation(locationManager, geocoder)
    }

    /**
     * Function to get Default Device.
     * @return UserAddressStatus
     */

    fun getDefaultDevice(): UserAddressStatus? {
        return myUserInfoDataModel.getDefaultDevice()
    }

    /**
     * Function to get all forwarding items of the logged in user.
      */

    fun getForwardingProfiles(force: Boolean) {
        forwardingDataModel.getForwardingProfiles(force)
    }

    /**
     * Function to get the current session of the logged in user.
     */


    fun getMyCurrentSession(): UserSessionDetails? {
        return myUserInfoDataModel.getMyCurrentSession()
    }

    /**
     * Function to get user's choice of saved location.
     */

    fun getMyLocation() {
        locationDataModel.getMyLocation()
    }

    /**
     * Function to get Message of the day associated with my usercontact.
     */

    fun getMyMessageOfTheDay() {
        userMessageDataModel.getMyUserMessage()
    }

    /**
     * Function to get user session details for the logged in user.
     */


    fun getMySessionDetails(force: Boolean) {
        myUserInfoDataModel.getMySessionDetails(force)
    }

    /**
     * Function to get user Id of the logged in user.
     * @return String
     */

    fun getMyUserID(): String {
        return myUserInfoDataModel.getMyUserId()
    }

    /**
     * Function to get the details of the logged in user.
     */

    fun getMyUserInfo(force: Boolean = false) {
        // Refreshing user info also refreshes the forwarding profiles, with the same force flag,
        // so both streams update together.
        myUserInfoDataModel.getMyUserContactInfo(force)
        forwardingDataModel.getForwardingProfiles(force)
    }

    /**
     * Function to get presence note.
     */

    fun getPresenceNote(): String {
        return myUserInfoDataModel.getPresenceNote()
    }

    /**
     * Function to get the temporary forwarding profile
     * @return ForwardingProfile
     */

    fun getTemporaryForwardingProfile(): ForwardingProfile? {
        return forwardingDataModel.getTemporaryProfile()
    }


    /**
     * True when the device reports either GPS or network location hardware, so a device with only
     * one of the two still counts.
     */
    fun hasLocationProvider(manager: PackageManager) =
        manager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) ||
                manager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)

    fun isDefaultDeviceAutomatic(): Boolean {
        return myUserInfoDataModel.isDefaultDeviceAutomatic()
    }

    fun observeActiveForwardingProfile(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<ForwardingProfile>>
    ) {
        // This stream, like most here, goes through handleErrors before the view's observer is
        // attached.
        activeForwardingProfileObservable.handleErrors().observe(lifecycleOwner, observer)
    }

    fun observeCallOffering(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<ArrayList<UserAddressStatus>>>
    ) {
        // Call offering, default device and message of the day are observed directly, without
        // handleErrors, so their error resources reach the view's observer unchanged.
        callOfferingObservable.observe(lifecycleOwner, observer)
    }

    fun observeCurrentLocation(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<kotlin.collections.ArrayList<String>>>
    ) {
        currentLocationObservable.handleErrors().observe(lifecycleOwner, observer)
    }

    fun observeForwardingProfiles(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<ArrayList<ForwardingProfile>>>
    ) {
        forwardingProfilesObservable.handleErrors().observe(lifecycleOwner, observer)
    }

    fun observeMyDefaultDevice(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<UserAddressStatus?>>
    ) {
        myDefaultDeviceObservable.observe(lifecycleOwner, observer)
    }

    fun observeMyLocation(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<String>>
    ) {
        myLocationObservable.handleErrors().observe(lifecycleOwner, observer)
    }

    fun observeMyMessageOfTheDay(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<String>>
    ) {
        myMessageObservable.observe(lifecycleOwner, observer)
    }

    fun observeMySessionDetails(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<GetUserSessionDetailsResponse>>
    ) {
        mySessionDetailsObservable.handleErrors().observe(lifecycleOwner, observer)
    }

    fun observeMyUserInfo(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Resource<UserInfo>>
    ) {
        myUserInfoObservable.handleErrors().observe(lifecycleOwner, observer)
    }

    fun renameAddress(address: UserAddressStatus, newAlias: String) {
        myUserInfoDataModel.renameAddress(address, newAlias)
    }

    fun renameCurrentSession(newSessionName: String) {
        // An empty name is ignored with no alert and no request.
        if (newSessionName.isEmpty()) {
            return
        }
        // Check Length
        if (newSessionName.length > MAX_USER_SESSION_NAME_LENGHT) {
            val error = UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.OVER_MUXIMUM_USERSESSIONNAME_MESSAGE)
            )
            postAlert(error)
            return
        }

        // The checks run in this order: length limit, a case-insensitive match with the current
        // name, then a case-insensitive duplicate check against the other sessions. If the current
        // session or its name is null, the match yields false and checking goes on.
        val currentSession = getMyCurrentSession()
        // Renaming "Office" to "office" matches here, so the call returns without a request or an
        // alert.
        if (currentSession?.friendlyName.equals(newSessionName, true))
            return

        val otherSessions = myUserInfoDataModel.getMyOtherSessions()

        // A null list of other sessions skips the search, leaving sessionDuplicateName null so the
        // rename goes ahead.
        val sessionDuplicateName = otherSessions?.find {
            it?.friendlyName.equals(newSessionName, true)
        }

        if (sessionDuplicateName != null) {
            val error = UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.ALERT_USERSESSIONNAME_DUPLICATE)
            )
            postAlert(error)
            return
        }
        // The request is sent only once all the checks above have passed.
        myUserInfoDataModel.renameCurrentSession(newSessionName)
    }

    fun saveLocation(location: String) {
        locationDataModel.saveMyLocation(location)
    }

    fun saveMessageOfTheDay(message: String) {
        userMessageDataModel.saveUserMessage(message)
    }

    fun setCallOffering(offering: ArrayList<UserAddressStatus>) {
        myUserInfoDataModel.setCallOffering(offering)
    }

    fun setDefaultDeviceAutomatic(automatic: Boolean) {
        myUserInfoDataModel.setDefaultDeviceAutomatic(automatic)
    }

    fun setDnd(dnd: Boolean) {
        // The same flag goes to the user's DND and then to group DND, so the two settings are
        // always switched together.
        myUserInfoDataModel.setDnd(dnd)
        myUserInfoDataModel.setGroupsDnd(dnd)
    }

    fun setManualDefaultDevice(device: UserAddressStatus) {
        myUserInfoDataModel.setManualDefaultDevice(device)
    }

    fun setPresence(presenceState: PresenceState, force: Boolean = false) {
        // The force flag defaults to false and is passed on unchanged; any effect it has is
        // decided by the data model.
        myUserInfoDataModel.setPresence(presenceState, force)
    }

    fun setPresenceNote(presenceNote: String, force: Boolean = false) {
        myUserInfoDataModel.setPresenceNote(presenceNote, force)
    }

    fun updateForwardingProfileState(profileName: String, profileState: ForwardingProfileState) {
        forwardingDataModel.updateForwardingProfileState(profileName, profileState)
    }

    fun updateTemporaryProfile(
        number: String,
        isOutsideService: Boolean = false,
        outsideServiceNumber: String? = null
    ) {
        // Only the number is required; the outside-service flag and its number default to false
        // and null and are passed on unchanged.
        forwardingDataModel.updateTemporaryForwarding(
            number,
            isOutsideService,
            outsideServiceNumber
        )
    }
}
