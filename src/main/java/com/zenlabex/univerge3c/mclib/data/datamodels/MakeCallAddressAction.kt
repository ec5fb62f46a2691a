/*
 * Normalizes the target number and type held in shared references, records the call party on the
 * call info, and then tries the soft phone. The steps run in a fixed order: voicemail lookup, type
 * remapping, the '+' prefix, GENERAL to NUMBER, then contact matching. Each step therefore sees
 * the type left by the step before it. The result is false when no voicemail number is found or
 * when the soft phone call returned true. In every other case it is true.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntryType
import com.zenlabex.univerge3c.mclib.data.utils.CallHelper
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import kotlin.jvm.internal.Ref

internal class MakeCallAddressAction(private val number: Ref.ObjectRef<String>,
                                     private val numberType: Ref.ObjectRef<String>,
                                     private val model: CallControlDataModel,
                                     private val info: CallControlInfo,
                                     private val address: Address,
                                     private val picUpImmediately: Boolean,
                                     private val fileName: String) : (Boolean) -> Boolean {
    override fun invoke(dependencyResult: Boolean): Boolean {
        if (number.element.isEmpty() && numberType.element == NumberType.VM.value) {
            // blockingFirst blocks the calling thread until the repository emits its first
            // extension.
            number.element = model.getCallControlRepo().voiceMailExtension
                    .blockingFirst().vmExtension?.value ?: ""
            if (number.element.isEmpty()) {
                info.callState = CallStateType.FAILED
                model.getCallObs(info.callId)?.postValue(Resource.success(info))
                model.getCallErrorMutable().postValue(CallControlDataModel.CallError.NoVoiceMailNumber)
                return false
            }
        }
        // voicemail and auto attendant numbers are called as system voicemail numbers
        if (numberType.element == NumberType.VM.value || numberType.element == NumberType.AA.value) {
            // Order matters here. VM becomes SVM at this point, so the PSTN check below never sees
            // VM, while CONTACT_NUMBER becomes PSTN and can then be prefixed.
            numberType.element = NumberType.SVM.value
        } else if (numberType.element == NumberType.CONTACT_NUMBER.value) {
            numberType.element = NumberType.PSTN.value
        }
        // prefix PSTN numbers that are not E.164 with '+'
        if (numberType.element == NumberType.PSTN.value
                && !CallHelper.isE164Number(number.element)) {
            // Example: a PSTN number 4412345 that CallHelper.isE164Number rejects becomes
            // +4412345.
            number.element = "+${number.element}"
        }
        if (numberType.element == NumberType.GENERAL.value) {
            numberType.element = NumberType.NUMBER.value
        }
        // The address is built only after all remapping, so it carries the final type and number.
        info.callPartyAddress = Address(null, numberType.element, number.element)

        // check any existing user contact with the same phone number, update call info
        (model.getContactInfoRepo().findContactByNumber(number.element))
                ?.let { baseInfo ->
                    info.otherParty = baseInfo
                    // A found contact of any other kind falls back to the Address type.
                    info.buddyType = when (baseInfo) {
                        is UserInfo -> BuddyListEntryType.User
                        is ContactInfo -> BuddyListEntryType.Contact
                        is ExternalInfo -> BuddyListEntryType.ExternalContact
                        else -> BuddyListEntryType.Address
                    }
                }

        // place the call through the soft phone when it can be used
        return if (model.getSmpRepo().canUseSoftPhone(address.value)
                && info.callPartyAddress.value!= null) {
            // The value was checked for null in the condition above, so this !! only runs when a
            // value is present.
            info.orcaAddressNumber = info.callPartyAddress.value!!
            // A blank number is replaced by the call party address value.
            val makeCall = model.getSmpRepo().makeCall(number = number.element.let { num ->
                if (num.isNullOrBlank()) info.callPartyAddress.value!! else number.element
            },
                    picUpImmediately = picUpImmediately,
                    file = fileName)
            // The result is inverted: a soft phone call that returns true gives false, and one
            // that returns false gives true.
            !makeCall
        } else true
    }
}
