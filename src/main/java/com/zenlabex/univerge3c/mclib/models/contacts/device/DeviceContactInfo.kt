/*
 * Holds one phone book contact as a BaseInfo. Its name, presence and lookup fields come from the
 * constructor, while its photo, phone, email and postal lists are filled after construction. The
 * number-based members all read phoneNumber, so the order of that list decides which number is
 * primary.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.device

import android.net.Uri
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

/**
 * An object representing phone book contact.
 */
data class DeviceContactInfo(
    override var firstName: String? = null,
    override var lastName: String? = null,
    override var fullName: String? = null,
    override var presence: PresenceState? = PresenceState.Unknown,
    var id: String,
    var lookupKey: String,
    var photoId: Int,
    var company: String? = null,
    var department: String? = null,
    var title: String? = null,
    var wasUpdated: Boolean = false
) : BaseInfo() {
    var photoUri: Uri? = null
    var phoneNumber = ArrayList<LocalPhoneNumber>()
    var emailAddress = ArrayList<LocalMail>()
    var postalAddress = ArrayList<LocalMail>()

    override val identifier: String?
        get() = id

    /**
     * Collects every non-null number of [phoneNumber].
     */
    override val allNumbers: ArrayList<String> get() {
        val list = ArrayList<String>()
        phoneNumber.forEach { localPhoneNumber ->
            localPhoneNumber.number?.let { list.add(it) }
        }
        return list
    }

    /**
     * Only the first entry counts. An empty list gives an empty string, while a first entry whose
     * number is null gives null.
     */
    override val number: String? get() =
        if (phoneNumber.size > 0) phoneNumber[0].number else ""

    override fun updateAdditionalDisplayInfo() {}

    /**
     * Builds a new Address on each read, with a null first argument, the NUMBER type code and the
     * number from above.
     */
    override val defaultAddress: Address?
        get() = Address(null, NumberType.NUMBER.value, number)
}
