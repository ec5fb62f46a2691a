package com.zenlabex.univerge3c.mclib.data.utils

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import androidx.lifecycle.LifecycleOwner
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.call.CallControlManager
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

/**
 * CallUtility handles placing calls. Shows the user if required
 * to choose a device, if it should confirm, and wait for the user to acquire a call location if it is an
 * emergency call.
 */
class CallUtility(
    private val callControlVM: CallControlViewModel,
    private val userProfileVM: UserProfileViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val context: BaseFragment,
) {
    /**
     * Per-call state set by tryCall or showCallDevices. Dialog and location callbacks read it
     * later, so a new call overwrites whatever an earlier one left.
     */
    private var info: BaseInfo? = null
    private var callDevice: UserAddressStatus? = null
    private var calledAddress: Address? = null
    private var isVideo = false
    private var isEmergencyCall = false
    /**
     * Empty means no location yet. initiateCall uses this to decide whether to fetch location for
     * an emergency call.
     */
    private var locationInformation = ""

    /**
     * Attempts to get user location with requesting permission if necessary. It then
     * Initiates the call once the location has been acquired.
     */
    private fun getUserLocation() {
        var latitude = ""
        var longitude = ""
        // The loader stays up until a SUCCESS or ERROR location result arrives or a location
        // permission is denied. Other statuses leave it showing.
        context.toggleLocalLoader(true)

        // method to acquire location
        userProfileVM.observeCurrentLocation(lifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                context.toggleLocalLoader(false)
                it.data?.let { list ->
                    val data = ArrayList<String>()
                    list.forEachIndexed { idx, value ->
                        when (idx) {
                            // Only the first two entries are used. A shorter list leaves the
                            // missing part as "".
                            0 -> latitude = value
                            1 -> longitude = value
                        }
                    }

                    // For example, ["48.1", "11.5"] gives "lat=48.1&lon=11.5". Being non-empty, it
                    // lets the initiateCall below get past the emergency location check and dial.
                    locationInformation = String.format("lat=%s&lon=%s", latitude, longitude)
                    initiateCall()
                }
            }

            // in the case of an error getting the location, call still needs to be placed
            // log the error and initiate the call even without the location information
            if (it.status == Resource.Status.ERROR) {
                context.toggleLocalLoader(false)
                LogManager.e("CallUtility:initiateCall - emergency call location error: " +
                        "${it.error?.message}, initiating the call without the location information")
                initiateCall()
            }
        }

        // request location permission
        PermissionUtils.checkCoarseLocationPermission(context.activity!! as BaseActivity)
            .observe(lifecycleOwner) { coarseLocation ->
                if (coarseLocation != null && coarseLocation.first) {
                    // Fine permission is asked only after coarse is granted, and location is
                    // requested only when both are granted. Otherwise no location request is made
                    // and the call is placed without location information.
                    PermissionUtils.checkFineLocationPermission(context.activity!! as BaseActivity)
                        .observe(lifecycleOwner) { fineLocation ->
                            if (fineLocation != null && fineLocation.first) {
                                LogManager.d(
                                    "CallUtility:initiateCall - actually getting location")
                                userProfileVM.getCurrentLocation(
                                    (context.activity!! as BaseActivity).getSystemService(
                                        Context.LOCATION_SERVICE) as LocationManager,
                                    Geocoder(context.requireContext(), LocaleManager.getLocale()))
                            } else if (fineLocation != null) {
                                initiateCallWithoutLocation()
                            }
                        }
                } else if (coarseLocation != null) {
                    initiateCallWithoutLocation()
                }
            }
    }

    /**
     * Places the emergency call without location information when a location permission is denied.
     */
    private fun initiateCallWithoutLocation() {
        context.toggleLocalLoader(false)
        LogManager.e("CallUtility:initiateCall - location permission denied, " +
                "initiating the call without the location information")
        isEmergencyCall = false
        initiateCall()
    }

    /**
     * Initiate call - First we determine if it is a make call address or make call user, using the
     * selected call device, and pass this on to the viewmodel.
     */
    private fun initiateCall() {
        LogManager.d("CallUtility:initiateCall")

        // for an emergency call we get the user location before initiating the call
        if (isEmergencyCall && locationInformation.isEmpty()) {
            LogManager.d("CallUtility:initiateCall - getting user location")
            getUserLocation()

            // nothing else to do, exit, navigation will be handled by getUserLocation()
            return
        }
        // With no calling device address nothing is dialled and nothing is logged.
        if (callDevice?.address == null) {
            return
        }

        val failureMessage: String
        // Without a complete target address the call goes to a user instead. This needs info to be
        // a UserInfo with a non-null identifier.
        if (calledAddress == null || calledAddress!!.type == null || calledAddress!!.value == null) {
            val currentInfo = info
            if (currentInfo !is UserInfo) {
                return
            }
            LogManager.d("CallUtility:initiateCall - make call user")
            if (callControlVM.makeCallUser(
                    myAddress = callDevice!!.address!!,
                    userId = currentInfo.identifier!!,
                    userAddress = currentInfo.defaultAddress,
                    videoEnabled = isVideo)) {

                LogManager.d("CallUtility::initiateCall - switching to the new call")
                switchToNewCall()
                return
            }
            // Reached only when makeCallUser returns false.
            failureMessage = "Call device is null, not initiating the call"
        } else {
            LogManager.d("CallUtility:initiateCall - make call address")
            if (callControlVM.makeCallAddress(
                    myAddress = callDevice!!.address!!,
                    destinationType = calledAddress!!.type!!,
                    destinationNumber = calledAddress!!.value!!,
                    video = isVideo,
                    locationInformation = locationInformation)) {

                switchToNewCall()
                return
            }
            failureMessage = "Call address is null, not initiating the call"
        }
        LogManager.d(LogManager.ModuleLayer.GUIVIEW, failureMessage)
    }

    /**
     * When the call is routed to the cell phone there is no navigation, otherwise the call control is shown.
     */
    private fun switchToNewCall() {
        // A call from the cell phone device opens no call control screen. Other devices navigate
        // to Communication and show the temporary call.
        if (!(CallHelper.isCellPhone(callDevice?.address))) {
            (context.flowControl() as? MainFlowManager)?.navigateTo(MainFlowManager.Primary.Communication)
            CallControlManager.showCallControl(CallControlInfo.temp_call_id)
        }
    }

    /**
     * Proceed to the call, or if the user should approve the call, ask for approval. If the cell phone device is
     * used and the number is not in E164 format, the user chooses the address type.
     *
     * @param promptForConfirmation - whether the user may be asked to confirm the call
     */
    private fun proceedToCall(promptForConfirmation: Boolean) {
        LogManager.d("CallUtility:proceedToCall")

        // The cell phone path never shows the approval dialog, whatever promptForConfirmation is.
        if (CallHelper.isCellPhone(callDevice?.address) && calledAddress != null) {
            if (!CallHelper.isE164Number(calledAddress!!.value)) {
                // It is the cell phone device but number is not in E164.  Allow the user to choose the address type.
                AlertManager.with(context.requireContext()).optionSelectRequest(R.string.ACTION_DIALMODE_TITLE,
                    arrayListOf(R.string.ACTION_DIALMODE_CELLULAR, R.string.ACTION_DIALMODE_EXTENSION),
                    arrayListOf(R.string.ACTION_DIALMODE_CELLULAR, R.string.ACTION_DIALMODE_EXTENSION)) { option ->
                        if (option == R.string.ACTION_DIALMODE_CELLULAR)
                            // calledAddress is the same Address object passed by the caller, so
                            // its type is changed in place.
                            calledAddress!!.type = NumberType.CONTACT_NUMBER.value
                        else if (option == R.string.ACTION_DIALMODE_EXTENSION)
                            calledAddress!!.type = NumberType.GENERAL.value

                        // initiateCall runs after any option, even one matching neither entry,
                        // which leaves the type unchanged.
                        initiateCall()
                    }
                return
            }

            // It is the cellular device and the number is in E164.
            // Assume the default number if they choose cellular device
            if (calledAddress!!.type.isNullOrEmpty())
                // An E.164 number with no type defaults to a contact number.
                calledAddress!!.type = NumberType.CONTACT_NUMBER.value
        } else if (promptForConfirmation && ApplicationSettings.preferencesManager.isApproveCall) {
            // Check if the user decided they want the call to be confirmed.

            // show the user who we are calling, either through support for an address, or if they choose
            // to call them directly by userInfo displayname
            val toPersonName = when {
                // With no address, info must be non-null here or this throws.
                calledAddress == null -> info!!.displayName
                calledAddress!!.type == NumberType.VM.value -> context.getString(R.string.ALERT_CONFIRMCALL_VOICEMAIL)
                else -> calledAddress!!.value
            }
            val title = String.format(context.getString(R.string.ALERT_CONFIRMCALL_TITLE), toPersonName)
            val message = String.format(context.getString(R.string.ALERT_CONFIRMCALL_MESSAGE), callDevice?.displayName)

            AlertManager.with(context.requireContext()).showConfirmation(
                title = title, message = message) { initiateCall() }
            return
        }

        // All other cases simply make call
        initiateCall()
    }

    /**
     * Shows the user a list of call devices,
     *
     * @param info
     * @param address
     */
    fun showCallDevices(info: BaseInfo? = null, address: Address? = null) {
        this.info = info
        // The default device is preselected and is replaced by whatever the user picks.
        callDevice = callControlVM.getDefaultDevice()
        calledAddress = address
        // Calls placed through the device picker are always voice calls, even when tryCall was
        // asked for video.
        isVideo = false

        LogManager.d("CallUtility:showCallDevices - get active devices")
        val devices = callControlVM.getActiveDevices(includeCellular = true)

        // Create the list we will pass to the alert
        val items = ArrayList<String>()
        // Stays null when the default device is not among the active devices, so the dialog opens
        // with nothing preselected.
        var currentSelection: String? = null
        devices.forEach {
            if (CallHelper.isCellPhone(it.address)) {
                items.add(context.getString(R.string.DEVICENAME_CELLPHONE))
                if (it == callDevice)
                    currentSelection = context.getString(R.string.DEVICENAME_CELLPHONE)
            } else {
                // if there is a display name, then add it
                val item = if (!it.displayName.isNullOrEmpty())
                    "${it.displayName}(${it.address!!.value})"
                else
                    "${it.address!!.value}"
                items.add(item)

                if (it == callDevice)
                    currentSelection = item
            }
        }

        // Show the dialog to get user selection and carry out flow
        AlertManager.with(context.requireContext()).optionSelectRequest(
            context.getString(R.string.ACTION_CALL_FROM_TITLE), items, devices, currentSelection) { value ->
            callDevice = value
            // false means the approval dialog is skipped once a device has been picked.
            proceedToCall(false)
        }
    }

    /**
     *  Tries to call, letting the user pick a call device if the default device is not the registered SMP
     *  and it is automatic or its presence is unknown.
     *
     *  If it is an emergency call on a cellular capable device, the call is placed right away from the cell phone
     *  unless the emergency number has a dialing prefix.
     *
     *  @param info
     *  @param address
     *  @param video is it a video call
     */
    fun tryCall(info: BaseInfo? = null, address: Address?, video: Boolean = false) {
        LogManager.d("CallUtility:tryCall")

        // normal call signal was initiated, initialize
        // call parameters here
        this.info = info
        callDevice = callControlVM.getDefaultDevice()
        calledAddress = address
        isVideo = video
        // Reset on every call, so an earlier emergency call's state and location are never reused.
        isEmergencyCall = false
        locationInformation = ""

        val smp = callControlVM.getRegisteredSmp()
        if (calledAddress?.value != null && callControlVM.isEmergencyNumber(calledAddress!!.value!!)) {
            LogManager.d("CallUtility:tryCall - it is an emergency number")
            isEmergencyCall = true

            // disable override of emergency number dialing when the emergency number
            // has a dialing prefix
            if(ApplicationSettings.preferencesManager.isDeviceCellularCapable &&
                !callControlVM.doesEmergencyNumberHaveDialingPrefix(calledAddress!!.value!!)) {

                // A cellular-capable device dials the emergency number straight from the cell
                // phone, with no device choice, confirmation, location lookup or navigation. The
                // result of makeCallAddress is not checked.
                val cellPhoneDevice = Address(null, AddressInfo.CELL_PHONE_TYPE, "")
                callControlVM.makeCallAddress(
                    cellPhoneDevice,
                    NumberType.CONTACT_NUMBER.value,
                    calledAddress!!.value!!,
                    false,
                    null)
                return
            }
        }
        // When the default device is not the registered SMP, let the user pick a device if the
        // default device is automatic or its presence is unknown
        if (smp != callDevice && (callControlVM.isDefaultDeviceAutomatic() ||
                    callDevice?.presenceState == PresenceState.Unknown)) {
            showCallDevices(info, address)
        } else {
            // true allows the approval dialog when the user's settings require it.
            proceedToCall(true)
        }
    }
}
