/*
 * Wraps one email or postal address with its contact type code and custom label, and resolves a
 * display label on demand. mailType picks which ContactsContract table maps the code to a label
 * resource.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.device

import android.provider.ContactsContract

/**
 * An Object representing an email or postal address.
 */
data class LocalMail(
    var mailType: MailType,
    var address: String,
    private val typeCode: Int,
    private val custom: String?
) {
    /**
     * A value of -1 marks a resource not yet looked up, so each kind is resolved once, on its
     * first read, and then cached.
     */
    private var emailTypeResource: Int = -1
    private var postalTypeResource: Int = -1

    val addressType: Pair<String?, Int>
        get() {
            // Type code 0 with a non-empty custom label returns that label and -1 as the resource,
            // skipping any lookup.
            if (typeCode == 0 && !custom.isNullOrEmpty()) {
                return Pair(custom, -1)
            } else {
                if (mailType == MailType.Email) {
                    if (emailTypeResource == -1) {
                        emailTypeResource = ContactsContract.CommonDataKinds.Email.getTypeLabelResource(typeCode)
                    }
                } else if (mailType == MailType.Postal) {
                    if (postalTypeResource == -1) {
                        postalTypeResource =
                            ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabelResource(typeCode)
                    }
                }

                return Pair(null, if (mailType == MailType.Email) emailTypeResource else postalTypeResource)
            }
        }

    enum class MailType {
        Email,
        Postal
    }
}
