/*
 * Holds one phone number with its contact type code and custom label, and exposes a label that is
 * either the custom text or a cached ContactsContract resource.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.device

import android.provider.ContactsContract

data class LocalPhoneNumber(
    var number: String?,
    private val typeCode: Int = 0,
    private val custom: String? = ""
) {
    /**
     * Stays -1 until numberType first resolves a resource for a non-custom label.
     */
    private var numberTypeResource: Int = -1

    /**
     * @return pair of the custom label (or null) to the type label resource
     */
    val numberType: Pair<String?, Int>
        get() {
            if (typeCode == 0 && !custom.isNullOrEmpty()) {
                return Pair(custom, -1)
            } else {
                if (numberTypeResource == -1) {
                    numberTypeResource = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(typeCode)
                }
                return Pair(null, numberTypeResource)
            }
        }
}
