package com.zenlabex.univerge3c.mclib.models.contacts.base

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.models.contacts.details.AdditionalDetail
import java.util.UUID

/**
 * Defines the base class of manager contact info
 */
abstract class BaseInfo {
    /**
     * Property initializers run before this body, so these arguments replace the defaults.
     * Presence is Unknown when omitted but null when null is passed explicitly.
     */
    constructor(
        firstName: String? = null,
        lastName: String? = null,
        fullName: String? = null,
        presence: PresenceState? = PresenceState.Unknown
    ) {
        this.firstName = firstName
        this.lastName = lastName
        this.fullName = fullName
        // Other fields keep their initial values: displayName is null, isAnonymous is false, and
        // generatedID is a fresh random UUID. Two objects built for the same contact therefore get
        // different generated IDs.
        this.presence = presence
    }

    /**
     * Unique identifier of contact
     */
    abstract val identifier: String?

    /**
     * Display name of contact
     */
    var displayName: String? = null

    /**
     * Phonetic string of display name
     */
    var phoneticDisplayName: String? = null

    /**
     * First name of contact
     */
    open var firstName: String? = null

    /**
     * Last name of contact
     */
    open var lastName: String? = null

    /**
     * Full name of contact
     */
    open var fullName: String? = null

    /**
     * Number of contact (e.g. main number, device-assigned number / anonymous)
     */
    abstract val number: String?

    /**
     * Every possible number of contact
     */
    abstract val allNumbers: ArrayList<String>

    /**
     * Presence state of contact
     */
    open var presence: PresenceState? = null

    /**
     * Address object associated with default number of contact
     */
    abstract val defaultAddress: Address?

    /**
     * If contact is anonymous
     */
    var isAnonymous = false

    /**
     * Unique ID generated for contact entry
     */
    var generatedID = UUID.randomUUID().toString()

    /**
     * Set of string identifiers of all groups associated with contact info
     */
    val groups = HashSet<String>()

    /**
     * List of entries for additional contact details
     */
    val additionalDisplayInfo = ArrayList<AdditionalDetail>()

    /**
     * Update entries on additional contact details
     */
    abstract fun updateAdditionalDisplayInfo()

}
