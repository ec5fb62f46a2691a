/*
 * Turns the address held in a shared reference into a cellular dial string, or posts a call error
 * instead. The resource argument is never read, so the outcome depends only on what the address
 * reference holds when this runs. A null address posts NoPreferredDevice.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import kotlin.jvm.internal.Ref

internal class CallUserWithCellphoneCallback(private val address: Ref.ObjectRef<Address?>, private val model: CallControlDataModel) : (Resource<Boolean>) -> Unit {
    override fun invoke(resource: Resource<Boolean>) {
        // make a cellphone call
        // build pilot access number using received address type and address value
        address.element?.also { address ->
            if (address.type == NumberType.SIP.value) {
                // A SIP address stops here with CallFailed before any pilot number is built.
                LogManager.d(LogManager.ModuleLayer.SERVICE, "CallHelper::makeCallAddress [sip address on the CellularDirectMode ON]")
                model.getCallErrorMutable().postValue(CallControlDataModel.CallError.CallFailed)
                return
            }
            // Type and value are forced non-null, so a null in either one throws here.
            val pilotAccessNumber = model.buildPilotAccessNumber(address.type!!, address.value!!)
            if (pilotAccessNumber.isNullOrEmpty()) {
                model.getCallErrorMutable().postValue(CallControlDataModel.CallError.NoPilotAccessNumber)
                return
            }
            // Only a non-empty pilot number reaches the cellular call observer.
            model.getCellularCallMutable().postValue(pilotAccessNumber)
        } ?: kotlin.run {
            // show user error for no preferred device when no address was resolved
            model.getCallErrorMutable().postValue(CallControlDataModel.CallError.NoPreferredDevice)
        }

    }
}
