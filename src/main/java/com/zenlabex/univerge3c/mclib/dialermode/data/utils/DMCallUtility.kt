/*
 * Places an outgoing call from a chosen source device to a called address, asking the user for
 * input where needed. The public tryCall and showCallDevices set the shared fields callDevice,
 * calledAddress and isVideo, then either show a device picker or go to proceedToCall.
 * proceedToCall may ask for a cellular or extension choice, or for confirmation, before
 * initiateCall asks the view model to place the call. After a successful call, switchToNewCall
 * opens the communication screen. The private steps take no parameters and read the fields, so a
 * public entry point must set them first.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.utils

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.data.utils.CallHelper
import com.zenlabex.univerge3c.mclib.dialermode.navigation.DMMainFlowManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallControlManager
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

class DMCallUtility(private val viewModel: DMCallControlViewModel, private val context: BaseFragment) {
    /**
     * Source device for the next call; each entry point overwrites it, and so does the device
     * picker's callback.
     */
    private var callDevice: UserAddressStatus? = null
    private var calledAddress: Address? = null
    private var isVideo = false

    /**
     * Does nothing when the device address or the called type or value is missing; all four must
     * be present before the view model is asked.
     */
    private fun initiateCall() {
        if (callDevice?.address != null && calledAddress != null && calledAddress?.type != null && calledAddress?.value != null) {
            //TO DO Error handling
            if (viewModel.makeCallAddress(callDevice!!.address!!, calledAddress!!.type!!, calledAddress!!.value!!, isVideo)){
                switchToNewCall()
            } else {
                // Reached when makeCallAddress returns false; only a debug log is written and the
                // screen does not change.
                LogManager.d(LogManager.ModuleLayer.GUIVIEW, "Call address is null, not initiating the call")
            }
        }
    }

    /**
     * For a cell-phone source with a called address, this branch always returns, so the
     * confirmation prompt below is never shown for it.
     */
    private fun proceedToCall(promptForConfirmation: Boolean) {
        if (CallHelper.isCellPhone(callDevice?.address)) { // source is cellphone
            if (calledAddress != null) {
                if (!CallHelper.isE164Number(calledAddress?.value)) {
                    // A number not in E.164 form is ambiguous, so the user chooses; the choice
                    // writes the type into the caller's Address object before calling.
                    AlertManager.with(context.requireContext()).optionSelectRequest(R.string.ACTION_DIALMODE_TITLE, arrayListOf(R.string.ACTION_DIALMODE_CELLULAR, R.string.ACTION_DIALMODE_EXTENSION),
                        arrayListOf(R.string.ACTION_DIALMODE_CELLULAR, R.string.ACTION_DIALMODE_EXTENSION)
                    ) {
                        when(it) {
                            R.string.ACTION_DIALMODE_CELLULAR -> {
                                calledAddress!!.type = NumberType.CONTACT_NUMBER.value
                            }
                            R.string.ACTION_DIALMODE_EXTENSION -> {
                                calledAddress!!.type = NumberType.GENERAL.value
                            }
                        }

                        initiateCall()
                    }
                } else {
                    if (calledAddress?.type.isNullOrEmpty()) {
                    } else if (calledAddress!!.type == NumberType.CONTACT_NUMBER.value) {
                    }
                    // E.164 numbers are called with their type left as it is.
                    initiateCall()
                }
                return
            }
        }

        // Confirmation appears only when the caller asks for it and the approve-call preference is
        // on; the picker path passes false.
        if (promptForConfirmation && ApplicationSettings.preferencesManager.isApproveCall) {
            // Voicemail targets show a fixed label in the title instead of their raw value.
            val alias = if (calledAddress?.type == NumberType.VM.value) context.getString(R.string.ALERT_CONFIRMCALL_VOICEMAIL) else (calledAddress!!.value)
            AlertManager.with(context.requireContext()).showConfirmation(
                String.format(
                    context.getString(R.string.ALERT_CONFIRMCALL_TITLE),
                    alias
                ),
                String.format(
                    context.getString(R.string.ALERT_CONFIRMCALL_MESSAGE),
                    callDevice?.displayName
                )
            ) {
                initiateCall()
            }
        } else {
            initiateCall()
        }
    }

    /**
     * Shows the communication screen and the call control unless the call device is a cell phone.
     */
    private fun switchToNewCall() {
        if (!CallHelper.isCellPhone(callDevice?.address)) {
            (context.flowControl() as? DMMainFlowManager)?.navigateTo(DMMainFlowManager.DMPrimary.Communication)
            DMCallControlManager.showCallControl(CallControlInfo.temp_call_id)
        }
    }

    /**
     * Labels are built in the same order as deviceList, so each label lines up with the device the
     * picker returns. For example, a device with alias Desk and address value 201 is listed as
     * Desk(201), while every cell phone gets the same cell-phone label.
     */
    fun showCallDevices(address: Address? = null) {
        callDevice = viewModel.getDefaultDevice()
        calledAddress = address
        isVideo = false
        val deviceList = viewModel.getActiveDevices(true)

        val devices = ArrayList<String>()
        var selected: String? = null
        for (d in deviceList) {
            if (CallHelper.isCellPhone(d.address)) {
                devices.add(context.getString(R.string.DEVICENAME_CELLPHONE))
                if (d == callDevice) {
                    selected = context.getString(R.string.DEVICENAME_CELLPHONE)
                }
            } else {
                // Uses the display name when there is no alias.
                val name = d.aliasName ?: d.displayName
                val alias = "$name(${d.address!!.value})"
                devices.add(alias)
                if (d == callDevice) {
                    selected = alias
                }
            }
        }

        // The picked device replaces callDevice, and the call then proceeds without a further
        // confirmation.
        AlertManager.with(context.requireContext()).optionSelectRequest(context.getString(R.string.ACTION_CALL_FROM_TITLE), devices, deviceList, selected) {
            callDevice = it
            proceedToCall(false)
        }
    }

    fun tryCall(address: Address?, video: Boolean = false) {
        callDevice = viewModel.getDefaultDevice()
        calledAddress = address
        isVideo = video
        // The picker is shown only when the default device is not the registered SMP and is either
        // set to automatic or has an Unknown presence; otherwise the call goes straight to
        // proceedToCall with confirmation.
        if (viewModel.getRegisteredSmp() != callDevice) {
            if (viewModel.isDefaultDeviceAutomatic()) {
                showCallDevices(address)
                return
            } else if (callDevice?.presenceState == PresenceState.Unknown) {
                showCallDevices(address)
                return
            }
        }
        // call normally
        proceedToCall(true)
    }
}
