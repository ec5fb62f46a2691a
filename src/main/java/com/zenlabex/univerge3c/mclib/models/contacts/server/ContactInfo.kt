/*
 * Holds a contact that can be built from a BuddyContact or a SearchResult, refilled in place from
 * either, and turned back into a BuddyContact. Phone numbers, email addresses and the IM address
 * are not fields of their own. They are entries in contactDetails, found by category and type, and
 * their setters rewrite that list through the private add and remove helpers. The office postal
 * fields work the same way on the first Business entry of physicalAddresses, which is created on
 * first write. updateAdditionalDisplayInfo reads all of these to rebuild the inherited
 * additionalDisplayInfo list, so it must run again after edits for the display list to change.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.server

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyContact
import com.zenlabex.univerge3c.mclib.api.models.data.ContactDetail
import com.zenlabex.univerge3c.mclib.api.models.data.ContactDetailList
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalContactId
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedContactDetails
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddress
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressList
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressType
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResult
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.details.AdditionalDetail

/**
 * Although this is a data class, equals, hashCode and toString are written out by hand and cover
 * only these constructor properties. The default presence is Unknown, but the BuddyContact paths
 * can replace it with null.
 */
data class ContactInfo(
    override var firstName: String? = null,
    override var lastName: String? = null,
    override var fullName: String? = null,
    override var presence: PresenceState? = PresenceState.Unknown,
    var monitoringRights: Boolean? = null,
    var externalId: ExternalContactId? = null,
    var title: String? = null,
    var contactDetails: ContactDetailList? = null,
    var federatedContactDetails: FederatedContactDetails? = null,
    var phoneticLastName: String? = null,
    var isEditable: Boolean? = null,
    var officeLocation: String? = null,
    var company: String? = null,
    var location: String? = null,
    var id: Long? = null,
    var physicalAddresses: PhysicalAddressList? = null,
    var department: String? = null,
    var phoneticFirstName: String? = null
) : BaseInfo() {

    /**
     * Presence comes only from the federated details, so a buddy without them ends up with a null
     * presence rather than the Unknown default. Every other property is copied one to one.
     */
    constructor(buddyContact: BuddyContact) : this(
        firstName = buddyContact.firstName,
        lastName = buddyContact.lastName,
        fullName = buddyContact.name,
        presence = buddyContact.federatedContactDetails?.presenceState,
        monitoringRights = buddyContact.monitoringRights,
        externalId = buddyContact.externalId,
        title = buddyContact.title,
        contactDetails = buddyContact.contactDetails,
        federatedContactDetails = buddyContact.federatedContactDetails,
        phoneticLastName = buddyContact.phoneticLastName,
        isEditable = buddyContact.isEditable,
        officeLocation = buddyContact.officeLocation,
        company = buddyContact.company,
        location = buddyContact.location,
        id = buddyContact.id,
        physicalAddresses = buddyContact.physicalAddresses,
        department = buddyContact.department,
        phoneticFirstName = buddyContact.phoneticFirstName
    )

    /**
     * A SearchResult has no presence, monitoring rights, federated details or editable flag. So
     * those keep their defaults: Unknown for presence and null for the rest.
     */
    constructor(searchResult: SearchResult) : this(
        firstName = searchResult.firstName,
        lastName = searchResult.lastName,
        fullName = searchResult.name,
        externalId = searchResult.externalContactId,
        title = searchResult.title,
        contactDetails = searchResult.contactDetails,
        phoneticLastName = searchResult.phoneticLastName,
        officeLocation = searchResult.officeLocation,
        company = searchResult.company,
        location = searchResult.location,
        id = searchResult.contactId,
        physicalAddresses = searchResult.physicalAddresses,
        department = searchResult.department,
        phoneticFirstName = searchResult.phoneticFirstName
    )

    /**
     * Unlike the generated data-class copy, this overwrites the fields of this same instance and
     * returns it, so every holder of the reference sees the new values. Presence is set last, from
     * the federated details, and becomes null when the buddy has none.
     */
    fun copy(buddyContact: BuddyContact): ContactInfo {
        this.firstName = buddyContact.firstName
        this.lastName = buddyContact.lastName
        this.fullName = buddyContact.name
        this.monitoringRights = buddyContact.monitoringRights
        this.externalId = buddyContact.externalId
        this.title = buddyContact.title
        this.contactDetails = buddyContact.contactDetails
        this.federatedContactDetails = buddyContact.federatedContactDetails
        this.phoneticLastName = buddyContact.phoneticLastName
        this.isEditable = buddyContact.isEditable
        this.officeLocation = buddyContact.officeLocation
        this.company = buddyContact.company
        this.location = buddyContact.location
        this.id = buddyContact.id
        this.physicalAddresses = buddyContact.physicalAddresses
        this.department = buddyContact.department
        this.phoneticFirstName = buddyContact.phoneticFirstName
        this.presence = buddyContact.federatedContactDetails?.presenceState

        return this
    }

    /**
     * Presence, monitoringRights, federatedContactDetails and isEditable are not touched here, so
     * they keep whatever this instance already held. The SearchResult constructor would instead
     * leave them at their defaults.
     */
    fun copy(searchResult: SearchResult): ContactInfo {
        this.firstName = searchResult.firstName
        this.lastName = searchResult.lastName
        this.fullName = searchResult.name
        this.externalId = searchResult.externalContactId
        this.title = searchResult.title
        this.contactDetails = searchResult.contactDetails
        this.phoneticLastName = searchResult.phoneticLastName
        this.officeLocation = searchResult.officeLocation
        this.company = searchResult.company
        this.location = searchResult.location
        this.id = searchResult.contactId
        this.physicalAddresses = searchResult.physicalAddresses
        this.department = searchResult.department
        this.phoneticFirstName = searchResult.phoneticFirstName

        return this
    }

    /**
     * Builds a new list without the first element equal to this detail and assigns it back. It
     * does nothing when contactDetails is null, or when no element matches.
     */
    private fun ContactDetail.remove() {
        val details = contactDetails
        if (details != null) {
            val d = ArrayList(details.detail ?: emptyList())
            d.remove(this)
            details.detail = d
        }
    }

    /**
     * Appends this detail at the end, creating the ContactDetailList on first use. Because of
     * this, a detail that is removed and then added again moves behind all other entries.
     */
    private fun ContactDetail.add() {
        val details = contactDetails
        if (details == null) {
            contactDetails = ContactDetailList(arrayListOf(this))
        } else {
            val d = ArrayList(details.detail ?: emptyList())
            d.add(this)
            details.detail = d
        }
    }

    /**
     * Always assigns a new PhysicalAddressList whose address list is a copy of the old one plus
     * this address at the end. A missing list, or a missing address list, starts a one-element
     * list.
     */
    private fun PhysicalAddress.add() {
        physicalAddresses = PhysicalAddressList(
            address = physicalAddresses?.address?.let {
                // Inside apply the receiver is the mutable list, so the labelled this@add is
                // needed to refer to the address being added.
                it.toMutableList().apply {
                    add(this@add)
                }
            } ?: run {
                mutableListOf(this@add)
            }
        )
    }

    /**
     * Used by the office address setters so that they always have a Business entry to write into.
     * The new entry is appended, and since there was no Business entry before, officeAddress finds
     * it straight away.
     */
    private fun createOfficeAddressIfItDoesNotExist() {
        if (officeAddress == null) {
            PhysicalAddress(physicalAddresstype = PhysicalAddressType.Business).add()
        }
    }

    /**
     * Presence is not passed on, so a BuddyContact carries presence only inside the federated
     * details. The contactDetails and physicalAddresses objects are handed over as they are.
     */
    fun toBuddyContact(): BuddyContact =
        BuddyContact(
            firstName = firstName,
            phoneticFirstName = phoneticFirstName,
            lastName = lastName,
            phoneticLastName = phoneticLastName,
            name = fullName,
            monitoringRights = monitoringRights,
            externalId = externalId,
            title = title,
            contactDetails = contactDetails,
            federatedContactDetails = federatedContactDetails,
            officeLocation = officeLocation,
            company = company,
            location = location,
            id = id,
            physicalAddresses = physicalAddresses,
            department = department
        )

    /**
     * A numeric id wins, shown in decimal: an id of 42 gives "42". Without an id, the inherited
     * generatedID is used.
     */
    override val identifier: String?
        get() = id?.toString() ?: generatedID

    /**
     * Takes the office number if there is one, otherwise the mobile number, then the home number.
     * It is null when none of the three exists.
     */
    override val number: String?
        get() = allNumbers.getOrNull(0)

    /**
     * Builds a new list on each call, always in the order office, mobile, home, skipping missing
     * ones. Stored values are not filtered, so an empty contactData still counts as a number.
     */
    override val allNumbers: ArrayList<String>
        get() {
            val allNumbers = ArrayList<String>()
            officeNumber?.let { allNumbers.add(it) }
            mobileNumber?.let { allNumbers.add(it) }
            homeNumber?.let { allNumbers.add(it) }

            return allNumbers
        }

    /**
     * Builds a new Address on each call from the contact-number type value and number. The number
     * part is null when the contact has no phone entry.
     */
    override val defaultAddress: Address?
        get() {
            return Address(
                null,
                NumberType.CONTACT_NUMBER.value,
                number
            )
        }

    /**
     * Both the Office category and the Telephone type must match. Office entries of type Email or
     * IM share the category and are told apart only by their type.
     */
    private val officeNumberContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Office &&
            it.contactType == ContactEntryType.Telephone
        }

    var officeNumber: String?
        get() = officeNumberContactDetail?.contactData
        set(number) {
            // An existing detail is updated in place; it is only moved to the end for a non-empty number
            val cd = officeNumberContactDetail?.also { it.contactData = number } ?: ContactDetail(
                contactCategory = ContactEntryCategory.Office,
                contactData = number,
                contactDetailName = "Office",
                contactType = ContactEntryType.Telephone
            ).apply {
                // A newly made office entry starts with no prefix requirement. An existing entry
                // keeps its own flag, because it is only updated.
                requirePrefix = false
            }
            // For a null or empty number, a newly built detail is simply dropped and never added.
            // An existing entry instead keeps its place with its data set to null or "", so
            // clearing the office number does not delete the entry.
            number
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    // The remove comes first so that re-adding the same instance never leaves two
                    // copies. For a newly built detail the remove finds nothing and only the add
                    // takes effect.
                    cd.remove()
                    cd.add()
                }
        }

    /**
     * Reads false when there is no office telephone entry. The setter always leaves an entry
     * behind, even if none existed and no number was ever set. Such a new entry is added with its
     * data at ContactDetail's default.
     */
    var officeNumberRequiresPrefix: Boolean
        get() = officeNumberContactDetail?.requirePrefix ?: false
        set(value) {
            val cd = officeNumberContactDetail ?: ContactDetail(
                contactCategory = ContactEntryCategory.Office,
                contactDetailName = "Office",
                contactType = ContactEntryType.Telephone
            )
            // Removing and then re-adding moves the office entry to the end of the list, whichever
            // flag value is set.
            cd.remove()
            cd.requirePrefix = value
            cd.add()
        }

    /**
     * Like the office lookup, requires both the Mobile category and the Telephone type; Mobile is
     * also used for the speed dial code.
     */
    private val mobileNumberContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Mobile &&
            it.contactType == ContactEntryType.Telephone
        }

    /**
     * Unlike officeNumber, this always removes the old entry and builds a fresh one. Any
     * requirePrefix or other attribute of the old mobile entry is lost, and a null or empty value
     * deletes the entry.
     */
    var mobileNumber: String?
        get() = mobileNumberContactDetail?.contactData
        set(number) {
            // Only the first Mobile Telephone entry is removed. A Mobile SpeedDialCode entry is
            // left in place because its type differs.
            mobileNumberContactDetail?.also { cd ->
                cd.remove()
            }
            number
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    ContactDetail(
                        contactCategory = ContactEntryCategory.Mobile,
                        contactData = number,
                        contactDetailName = "Mobile",
                        contactType = ContactEntryType.Telephone
                    ).apply {
                        requirePrefix = false
                    }.add()
                }
        }

    /**
     * The first entry in the Home category is matched whatever its type, so the setter below
     * replaces that entry even if it is not a telephone.
     */
    private val homeNumberContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Home
        }

    /**
     * Same replace-or-delete rule as mobileNumber: the old Home entry goes, and a new Home
     * Telephone entry is appended only for a non-empty value.
     */
    var homeNumber: String?
        get() = homeNumberContactDetail?.contactData
        set(number) {
            homeNumberContactDetail?.also { cd ->
                cd.remove()
            }
            number
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    ContactDetail(
                        contactCategory = ContactEntryCategory.Home,
                        contactData = number,
                        contactDetailName = "Home",
                        contactType = ContactEntryType.Telephone
                    ).apply {
                        requirePrefix = false
                    }.add()
                }
        }

    /**
     * Office category plus Email type. This keeps the work email apart from the office phone and
     * the IM entry, which share the Office category.
     */
    private val emailContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Office &&
            it.contactType == ContactEntryType.Email
        }

    /**
     * The old entry is always removed first. isNullOrEmpty means both null and "" leave no email
     * entry at all.
     */
    var email: String?
        get() = emailContactDetail?.contactData
        set(address) {
            emailContactDetail?.remove()
            if (!address.isNullOrEmpty()) {
                ContactDetail(
                    contactCategory = ContactEntryCategory.Office,
                    contactData = address,
                    contactDetailName = "Email",
                    contactType = ContactEntryType.Email
                ).apply {
                    requirePrefix = false
                }.add()
            }
        }

    /**
     * Only the Alternate1 category is checked, so the first Alternate1 entry of any type counts as
     * the second email.
     */
    private val email2ContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Alternate1
        }

    /**
     * Removes the first Alternate1 entry and, for a non-empty value, appends a new Alternate1
     * entry typed as Email.
     */
    var email2: String?
        get() = email2ContactDetail?.contactData
        set(address) {
            email2ContactDetail?.remove()
            if (!address.isNullOrEmpty()) {
                ContactDetail(
                    contactCategory = ContactEntryCategory.Alternate1,
                    contactData = address,
                    contactDetailName = "Email-alt1",
                    contactType = ContactEntryType.Email
                ).apply {
                    requirePrefix = false
                }.add()
            }
        }

    /**
     * Only the Alternate2 category is checked, the same way as email2 with Alternate1.
     */
    private val email3ContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Alternate2
        }

    /**
     * Removes the first Alternate2 entry and, for a non-empty value, appends a new Alternate2
     * Email entry.
     */
    var email3: String?
        get() = email3ContactDetail?.contactData
        set(address) {
            email3ContactDetail?.remove()
            if (!address.isNullOrEmpty()) {
                ContactDetail(
                    contactCategory = ContactEntryCategory.Alternate2,
                    contactData = address,
                    contactDetailName = "Email-alt2",
                    contactType = ContactEntryType.Email
                ).apply {
                    requirePrefix = false
                }.add()
            }
        }

    /**
     * Office category plus IM type. The Office category is shared with the office phone and email
     * entries.
     */
    private val imAddressContactDetail: ContactDetail?
        get() = contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Office &&
            it.contactType == ContactEntryType.IM
        }

    /**
     * Replaces the IM entry in the same remove-then-append way as email. Its detail name is
     * "Office", the same as the office phone entry, and only the type sets them apart.
     */
    var imAddress: String?
        get() = imAddressContactDetail?.contactData
        set(address) {
            imAddressContactDetail?.remove()
            if (!address.isNullOrEmpty()) {
                ContactDetail(
                    contactCategory = ContactEntryCategory.Office,
                    contactData = address,
                    contactDetailName = "Office",
                    contactType = ContactEntryType.IM
                ).apply {
                    requirePrefix = false
                }.add()
            }
        }

    /**
     * Yields the part before the last '@', trimmed, or null. For "a@b@c" it gives "a@b". No '@',
     * an '@' at index 0, or only blanks before it all give null.
     */
    val imAddressID: String?
        get() = imAddress?.let {
            if (it.isEmpty()) {
                null
            } else {
                // lastIndexOf is used so that the split always happens at the final '@'. An i of
                // -1 or 0 fails the check below.
                val i = it.lastIndexOf('@')
                if (i > 0) {
                    it.substring(0, i).trim().let { id ->
                        if (id.isNotEmpty()) {
                            id
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
            }
        }

    /**
     * Yields the trimmed text after the last '@'. For "a@b@c" it gives "c". A trailing '@', no
     * '@', or an '@' at index 0 all give null.
     */
    val imAddressDomain: String?
        get() = imAddress?.let {
            if (it.isEmpty()) {
                null
            } else {
                val i = it.lastIndexOf('@')
                if (i > 0) {
                    it.substring(i + 1).trim().let { id ->
                        if (id.isNotEmpty()) {
                            id
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
            }
        }

    /**
     * Reads the domain from the federated details, or null when there are none.
     */
    var federatedDomain: String?
        get() = federatedContactDetails?.federatedDomain
        set(federatedDomain) {
            // The old federated details are always dropped, including any presence state they
            // held. A non-empty domain then gets new details holding only that domain, and a null
            // or empty one leaves the contact non-federated.
            federatedContactDetails = null
            federatedDomain?.takeIf { it.isNotEmpty() }?.also {
                federatedContactDetails = FederatedContactDetails(
                    federatedDomain = it
                )
            }
        }

    /**
     * True whenever federated details exist, even though the federatedDomain setter only creates
     * them for a non-empty domain.
     */
    val isFederated: Boolean
        get() = federatedContactDetails != null

    /**
     * The first Business entry is treated as the office address, and any later Business entries
     * are ignored.
     */
    val officeAddress: PhysicalAddress?
        get() = physicalAddresses?.address?.firstOrNull {
            it.physicalAddresstype == PhysicalAddressType.Business
        }

    /**
     * Every office address setter first makes sure a Business entry exists. So assigning null
     * still creates an empty office address.
     */
    var officeAddressStreet: String?
        get() = officeAddress?.street
        set(street) {
            createOfficeAddressIfItDoesNotExist()
            officeAddress?.street = street
        }

    /**
     * Writes to the first Business entry, created here if missing.
     */
    var officeAddressCity: String?
        get() = officeAddress?.city
        set(city) {
            createOfficeAddressIfItDoesNotExist()
            officeAddress?.city = city
        }

    /**
     * Writes to the first Business entry, created here if missing.
     */
    var officeAddressState: String?
        get() = officeAddress?.state
        set(state) {
            createOfficeAddressIfItDoesNotExist()
            officeAddress?.state = state
        }

    /**
     * Writes to the first Business entry, created here if missing.
     */
    var officeAddressZip: String?
        get() = officeAddress?.zipcode
        set(zipcode) {
            createOfficeAddressIfItDoesNotExist()
            officeAddress?.zipcode = zipcode
        }

    /**
     * Writes to the first Business entry, created here if missing.
     */
    var officeAddressCountry: String?
        get() = officeAddress?.country
        set(country) {
            createOfficeAddressIfItDoesNotExist()
            officeAddress?.country = country
        }

    /**
     * Combines the same properties, in the same order, that equals compares. additionalDisplayInfo
     * and any inherited state are left out. Since every property is a var, the hash changes after
     * any setter, and a mutated instance can no longer be found in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (presence?.hashCode() ?: 0)
        result = 31 * result + (monitoringRights?.hashCode() ?: 0)
        result = 31 * result + (externalId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (contactDetails?.hashCode() ?: 0)
        result = 31 * result + (federatedContactDetails?.hashCode() ?: 0)
        result = 31 * result + (phoneticLastName?.hashCode() ?: 0)
        result = 31 * result + (isEditable?.hashCode() ?: 0)
        result = 31 * result + (officeLocation?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (physicalAddresses?.hashCode() ?: 0)
        result = 31 * result + (department?.hashCode() ?: 0)
        result = 31 * result + (phoneticFirstName?.hashCode() ?: 0)

        return result
    }

    /**
     * Two contacts are equal when all constructor properties match. contactDetails and
     * physicalAddresses are compared through their own equals, so the number and email entries
     * take part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfo) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (fullName != other.fullName) return false
        if (presence != other.presence) return false
        if (monitoringRights != other.monitoringRights) return false
        if (externalId != other.externalId) return false
        if (title != other.title) return false
        if (contactDetails != other.contactDetails) return false
        if (federatedContactDetails != other.federatedContactDetails) return false
        if (phoneticLastName != other.phoneticLastName) return false
        if (isEditable != other.isEditable) return false
        if (officeLocation != other.officeLocation) return false
        if (company != other.company) return false
        if (location != other.location) return false
        if (id != other.id) return false
        if (physicalAddresses != other.physicalAddresses) return false
        if (department != other.department) return false
        if (phoneticFirstName != other.phoneticFirstName) return false

        return true
    }

    /**
     * Clears the list and rebuilds it in a fixed order: IM, location, title, department, company,
     * email, speed dial, full number, email2, email3, office, mobile and home numbers, then office
     * location and address. Null and empty values are skipped.
     */
    override fun updateAdditionalDisplayInfo() {
        additionalDisplayInfo.clear()

        imAddress?.takeIf { it.isNotEmpty() }?.also {
            additionalDisplayInfo.add(
                AdditionalDetail(
                    AdditionalDetail.Type.ImAddress,
                    it
                )
            )
        }

        location?.takeIf { it.isNotEmpty() }?.also {
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Location, it))
        }

        title?.takeIf { it.isNotEmpty() }?.also {
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Title, it))
        }

        department?.takeIf { it.isNotEmpty() }?.also {
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Department, it))
        }

        company?.takeIf { it.isNotEmpty() }?.also {
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Company, it))
        }

        email?.takeIf { it.isNotEmpty() }?.also {
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Email, it))
        }

        // also runs with a null list too; every lookup is then null. Unlike the homeNumber getter,
        // these lookups require the Telephone type.
        contactDetails?.detail.also { detailList ->
            val speedDialCD = detailList?.firstOrNull {
                it.contactCategory == ContactEntryCategory.Mobile &&
                it.contactType == ContactEntryType.SpeedDialCode
            }
            val email2CD = detailList?.firstOrNull {
                it.contactCategory == ContactEntryCategory.Alternate1
            }
            val email3CD = detailList?.firstOrNull {
                it.contactCategory == ContactEntryCategory.Alternate2
            }
            val officeCD = detailList?.firstOrNull {
                it.contactCategory == ContactEntryCategory.Office &&
                it.contactType == ContactEntryType.Telephone
            }
            val mobileCD = detailList?.firstOrNull {
                it.contactCategory == ContactEntryCategory.Mobile &&
                it.contactType == ContactEntryType.Telephone
            }
            val homeCD = detailList?.firstOrNull {
                it.contactCategory == ContactEntryCategory.Home &&
                it.contactType == ContactEntryType.Telephone
            }

            // One Mobile SpeedDialCode entry can add two items: its extended attributes shown as
            // SpeedDial, and its contactData shown as FullNumber.
            speedDialCD?.extendedAttributes?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.SpeedDial, it))
            }

            speedDialCD?.contactData?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.FullNumber, it))
            }

            email2CD?.contactData?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Email2, it
                    )
                )
            }

            email3CD?.contactData?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Email3, it
                    )
                )
            }

            // These use the local lookups rather than the number properties. So the home entry
            // shown here must be a Telephone entry, while homeNumber itself does not require that
            // type.
            officeCD?.contactData?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.OfficeNumber, it
                    )
                )
            }

            mobileCD?.contactData?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.MobileNumber, it
                    )
                )
            }

            homeCD?.contactData?.takeIf { it.isNotEmpty() }?.also {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.HomeNumber, it
                    )
                )
            }
        }

        // Builds two strings from the office address. Each non-empty part is added to the full
        // address followed by a newline, while the short location takes only city and state.
        officeAddress?.also { officeAddress ->
            var officeLocation = ""
            var officeAddressString = ""
            officeAddress.street?.takeIf { it.isNotEmpty() }?.also {
                // With street "S", city "C", state "T" and country "N", the address becomes
                // "S\nC\nT\nN\n" before trimming, and the location becomes "C, T".
                officeAddressString += it + "\n"
            }
            officeAddress.city?.takeIf { it.isNotEmpty() }?.also {
                officeAddressString += it + "\n"
                officeLocation += it
            }
            officeAddress.state?.takeIf { it.isNotEmpty() }?.also {
                officeAddressString += it + "\n"
                // The comma is always added in front of the state, so a state of "T" without a
                // city gives the location ", T".
                officeLocation += ", $it"
            }
            officeAddress.zipcode?.takeIf { it.isNotEmpty() }?.also {
                officeAddressString += it + "\n"
            }
            officeAddress.country?.takeIf { it.isNotEmpty() }?.also {
                officeAddressString += it + "\n"
            }

            if (officeLocation.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.OfficeLocation,
                        officeLocation
                    )
                )
            }

            // The trim removes the newline left after the last part, so "S\nC\n" is stored as
            // "S\nC".
            if (officeAddressString.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.OfficeAddress, officeAddressString.trim()
                    )
                )
            }
        }
    }

    /**
     * Lists only the constructor properties, in declaration order. The numbers and office address
     * appear only as far as the toString of contactDetails and physicalAddresses shows them.
     */
    override fun toString(): String {
        return "ContactInfo(" +
            "firstName=$firstName, " +
            "lastName=$lastName, " +
            "fullName=$fullName, " +
            "presence=$presence, " +
            "monitoringRights=$monitoringRights, " +
            "externalId=$externalId, " +
            "title=$title, " +
            "contactDetails=$contactDetails, " +
            "federatedContactDetails=$federatedContactDetails, " +
            "phoneticLastName=$phoneticLastName, " +
            "isEditable=$isEditable, " +
            "officeLocation=$officeLocation, " +
            "company=$company, " +
            "location=$location, " +
            "id=$id, " +
            "physicalAddresses=$physicalAddresses, " +
            "department=$department, " +
            "phoneticFirstName=$phoneticFirstName" +
        ")"
    }
}
