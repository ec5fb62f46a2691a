/*
 * Resolves the target number and number type before a cellphone call is placed. Both values live
 * in shared mutable references, so anything written here is seen by every holder of the same
 * references. One of three cases is chosen, in order: a voicemail type with no number fetches the
 * voicemail extension, a type other than system voicemail passes straight through, and a system
 * voicemail type is checked against the VM address entries.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.models.NumberType

import io.reactivex.Flowable

import kotlin.jvm.internal.Ref

internal class CallAddressWithCellphoneResource(private val number: Ref.ObjectRef<String>, private val numberType: Ref.ObjectRef<String>, private val model: CallControlDataModel, private val addressValue: String) : NetworkBoundResource<Boolean>() {
    /**
     * Resolves the voicemail number or the voicemail number type before the call is made.
     */
    override fun getApiFlowable(): Flowable<Boolean> = when {
            // The empty-number test comes first, so a VM type with an empty number always goes to
            // the server.
            number.element.isEmpty() && numberType.element  == NumberType.VM.value -> {
                model.getCallControlRepo().voiceMailExtension
                        .map {
                            // A null or empty extension posts NoVoiceMailNumber and emits false.
                            if (!it.vmExtension?.value.isNullOrEmpty()) {
                                number.element = it.vmExtension?.value ?: ""
                            } else {
                                model.getCallErrorMutable().postValue(CallControlDataModel.CallError.NoVoiceMailNumber)
                                return@map false
                            }
                            return@map true
                        }
            }
            // Reached only when the first case did not match, so every type except SVM, for
            // example PSTN, emits true with no request.
            numberType.element != NumberType.SVM.value -> Flowable.just(true)
            else -> {
                model.getCallControlRepo().getAddressEntries(NumberType.VM.value)
                        .map {
                            it.addresses?.addressEntry?.forEach { addressEntry ->
                                if (addressEntry.address?.value == addressValue
                                        && addressEntry.category?.value == AddressCategory.VoiceMail.value) {
                                    // A matching voicemail entry turns SVM back into VM. With no
                                    // match, or with null addresses, the type stays SVM and true
                                    // is still emitted.
                                    numberType.element = NumberType.VM.value
                                }
                            }
                            return@map true
                        }
            }
        }
}
