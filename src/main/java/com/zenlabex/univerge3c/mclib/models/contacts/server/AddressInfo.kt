/*
 * AddressInfo holds one contact's names, presence, category, address and flags, filled from server
 * records: BuddyAddress, CallParty, SearchResult, UserAddressStatus and ConferenceBridge. Each
 * record type has a matching constructor, a copy overload, or both, and each maps a different
 * subset of fields. Fields a source does not carry keep their defaults when constructing, or their
 * current values when copying. Number, identifier, defaultAddress and allNumbers are all derived
 * from the single address field.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.server

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyAddress
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.MonitorRights
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.models.ConferenceBridge
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

/**
 * As a data class, equals and hashCode cover only these eleven constructor properties. The
 * generated copy with named arguments still returns a new instance.
 */
data class AddressInfo(
    override var firstName: String? = null,
    override var lastName: String? = null,
    override var fullName: String? = null,
    override var presence: PresenceState? = PresenceState.Unknown,
    var alias: String? = null,
    var addressCategory: AddressCategory? = null,
    var presenceNote: String? = null,
    var address: Address? = null,
    var capabilities: Long? = null,
    var monitorRights: MonitorRights = MonitorRights.None,
    var dnd: Boolean = false
) : BaseInfo() {

    /**
     * Null monitorRights and dnd fall back to None and false, because those fields are non-null.
     * Alias is left null.
     */
    constructor(buddyAddress: BuddyAddress) : this(
        firstName = buddyAddress.firstName,
        lastName = buddyAddress.lastName,
        fullName = buddyAddress.name,
        presence = buddyAddress.presence,
        addressCategory = buddyAddress.addressCategory,
        presenceNote = buddyAddress.presenceNote,
        address = buddyAddress.address,
        capabilities = buddyAddress.capabilities,
        monitorRights = buddyAddress.monitorRights ?: MonitorRights.None,
        dnd = buddyAddress.dnd ?: false
    )

    // The single-argument copy overloads update this instance in place and return it.
    fun copy(buddyAddress: BuddyAddress): AddressInfo {
        firstName = buddyAddress.firstName
        lastName = buddyAddress.lastName
        fullName = buddyAddress.name
        addressCategory = buddyAddress.addressCategory
        presenceNote = buddyAddress.presenceNote
        address = buddyAddress.address
        capabilities = buddyAddress.capabilities
        monitorRights = buddyAddress.monitorRights ?: MonitorRights.None
        dnd = buddyAddress.dnd ?: false
        // Every mapped field is overwritten even when the buddy's value is null, so stale data
        // does not survive a refresh.
        presence = buddyAddress.presence
        return this
    }

    /**
     * A CallParty supplies only names and address, so presence stays Unknown and category stays
     * null.
     */
    constructor(callParty: CallParty) : this(
        firstName = callParty.firstName,
        lastName = callParty.lastName,
        fullName = callParty.name,
        address = callParty.address
    )

    /**
     * A null callParty clears all four fields to null instead of leaving them unchanged.
     */
    fun copy(callParty: CallParty?): AddressInfo {
        firstName = callParty?.firstName
        lastName = callParty?.lastName
        fullName = callParty?.name
        address = callParty?.address
        return this
    }

    /**
     * The presence note comes from forcedPresenceNote. Capabilities and monitorRights keep their
     * defaults.
     */
    constructor(searchResult: SearchResult) : this(
        firstName = searchResult.firstName,
        lastName = searchResult.lastName,
        fullName = searchResult.name,
        presence = searchResult.presence,
        addressCategory = searchResult.addressCategory,
        presenceNote = searchResult.forcedPresenceNote,
        address = searchResult.address,
        dnd = searchResult.dnd ?: false
    )

    /**
     * Unlike the BuddyAddress overload, this leaves capabilities and monitorRights as they were.
     */
    fun copy(searchResult: SearchResult): AddressInfo {
        firstName = searchResult.firstName
        lastName = searchResult.lastName
        fullName = searchResult.name
        presence = searchResult.presence
        addressCategory = searchResult.addressCategory
        presenceNote = searchResult.forcedPresenceNote
        address = searchResult.address
        dnd = searchResult.dnd ?: false
        return this
    }

    /**
     * Alias is set only here, and fullName is not touched.
     */
    fun copy(status: UserAddressStatus): AddressInfo {
        firstName = status.firstName
        lastName = status.lastName
        alias = status.aliasName
        presence = status.presenceState
        address = status.address
        addressCategory = status.addressCategory
        dnd = status.dnd ?: false
        return this
    }

    /**
     * The category is forced to ConferenceBridge, and displayName is set rather than fullName.
     */
    fun copy(bridge: ConferenceBridge): AddressInfo {
        addressCategory = AddressCategory.ConferenceBridge
        presence = bridge.presenceInfo.state
        firstName = bridge.address.firstName
        lastName = bridge.address.lastName
        displayName = bridge.address.userDisplay
        address = bridge.address.address
        return this
    }

    override fun updateAdditionalDisplayInfo() {
    }

    /**
     * A new list is built on each read. For example, address value "201" gives ["201"], while a
     * null address or value gives an empty list.
     */
    override val allNumbers: ArrayList<String> get() = arrayListOf<String>().let {
        number?.let(it::add)
        it
    }

    /**
     * Number and identifier read the same value, so they are always equal.
     */
    override val number: String? get() = address?.value

    override val identifier: String? get() = address?.value
    override val defaultAddress: Address? get() = address

    companion object {
        val CELL_PHONE_TYPE = "AddressTypeCellPhone"
    }
}
