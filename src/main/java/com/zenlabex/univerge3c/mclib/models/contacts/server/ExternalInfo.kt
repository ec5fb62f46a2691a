/*
 * ExternalInfo holds a contact that is filled from a BuddyContact or a SearchResult, either when
 * it is built or later through the copy overloads. Those overloads overwrite fields on the same
 * object and return it. The number getters take the first matching ContactDetail by category and,
 * for some, by type. allNumbers gathers those numbers in a fixed order, and number and
 * defaultAddress are derived from that list. updateAdditionalDisplayInfo clears and rebuilds
 * additionalDisplayInfo on each call, and neither copy calls it, so it must run again after new
 * data is copied in.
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
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressList
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressType
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResult
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.details.AdditionalDetail

/**
 * Only these constructor properties take part in the generated equals, hashCode, toString and
 * copy. The copy(BuddyContact) and copy(SearchResult) overloads below are chosen over the
 * generated copy by their parameter type.
 */
data class ExternalInfo (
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
            var id: String? = null,
            var physicalAddresses: PhysicalAddressList? = null,
            var department: String? = null,
            var phoneticFirstName: String? = null
        ): BaseInfo() {

    /**
     * Presence is always reset to Unknown here, whatever the buddy's state. The numeric or other
     * id becomes a string through toString, and a null id stays null.
     */
    constructor(buddyContact: BuddyContact) : this(
        buddyContact.firstName,
        buddyContact.lastName,
        buddyContact.name,
        PresenceState.Unknown,
        buddyContact.monitoringRights,
        buddyContact.externalId,
        buddyContact.title,
        buddyContact.contactDetails,
        buddyContact.federatedContactDetails,
        buddyContact.phoneticLastName,
        buddyContact.isEditable,
        buddyContact.officeLocation,
        buddyContact.company,
        buddyContact.location,
        buddyContact.id?.toString(),
        buddyContact.physicalAddresses,
        buddyContact.department,
        buddyContact.phoneticFirstName
    )

    /**
     * Unlike the generated copy, this mutates and returns the receiver instead of a new instance.
     * Presence and externalNumber are left as they were.
     */
    fun copy(buddyContact: BuddyContact): ExternalInfo {
        firstName = buddyContact.firstName
        lastName = buddyContact.lastName
        fullName = buddyContact.name
        monitoringRights = buddyContact.monitoringRights
        externalId = buddyContact.externalId
        title = buddyContact.title
        contactDetails = buddyContact.contactDetails
        federatedContactDetails = buddyContact.federatedContactDetails
        phoneticFirstName = buddyContact.phoneticFirstName
        isEditable = buddyContact.isEditable
        officeLocation = buddyContact.officeLocation
        company = buddyContact.company
        location = buddyContact.location
        id = buddyContact.id?.toString()
        physicalAddresses = buddyContact.physicalAddresses
        department = buddyContact.department
        phoneticLastName = buddyContact.phoneticLastName
        return this
    }

    /**
     * A SearchResult carries no monitoring rights, federated details or editability, so those are
     * null. id is taken from externalContactId, so id and identifier hold the same value.
     */
    constructor(searchResult: SearchResult) : this(
        searchResult.firstName,
        searchResult.lastName,
        searchResult.name,
        PresenceState.Unknown,
        null,
        searchResult.externalContactId,
        searchResult.title,
        searchResult.contactDetails,
        null,
        searchResult.phoneticLastName,
        null,
        searchResult.officeLocation,
        searchResult.company,
        searchResult.location,
        searchResult.externalContactId?.id,
        searchResult.physicalAddresses,
        searchResult.department,
        searchResult.phoneticFirstName
    )

    /**
     * Unlike the SearchResult constructor, this leaves monitoringRights, federatedContactDetails,
     * isEditable and presence untouched instead of nulling them.
     */
    fun copy(searchResult: SearchResult) : ExternalInfo {
        firstName = searchResult.firstName
        lastName = searchResult.lastName
        fullName = searchResult.name
        externalId = searchResult.externalContactId
        title = searchResult.title
        contactDetails = searchResult.contactDetails
        phoneticFirstName = searchResult.phoneticFirstName
        officeLocation = searchResult.officeLocation
        company = searchResult.company
        location = searchResult.location
        id = searchResult.externalContactId?.id
        physicalAddresses = searchResult.physicalAddresses
        department = searchResult.department
        phoneticLastName = searchResult.phoneticLastName
        return this
    }

    /**
     * Declared outside the primary constructor, so it is left out of equals and hashCode. No
     * constructor or copy sets it, yet it is the first entry of allNumbers.
     */
    var externalNumber: String? = null

    // check all alternate numbers and return as array
    override val allNumbers: ArrayList<String> get() {
        // A new list is built on every access, in the order external, office, mobile, home. Null
        // lookups are skipped and duplicates are kept. Example: externalNumber null, office "100",
        // mobile null and home "300" give ["100", "300"].
        val array:ArrayList<String> = ArrayList()

        externalNumber?.let { array.add(it) }
        getOfficeNumber()?.let { array.add(it) }
        getMobileNumber()?.let { array.add(it) }
        getHomeNumber()?.let { array.add(it) }

        return array
    }

    /**
     * The Telephone type check keeps an Office email entry from being returned as a number.
     */
    fun getOfficeNumber():String? {
        return contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Office && it.contactType == ContactEntryType.Telephone
        }?.contactData
    }

    fun getMobileNumber():String? {
        // Like the office lookup, only a Telephone entry in the Mobile category matches, and the
        // first such entry in list order is taken.
        return contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Mobile && it.contactType == ContactEntryType.Telephone
        }?.contactData
    }

    fun getHomeNumber():String? {
        // Only the category is checked, so a Home entry of any type counts; a Home email listed
        // before the Home telephone would be returned here.
        return contactDetails?.detail?.firstOrNull {it.contactCategory == ContactEntryCategory.Home }?.contactData
    }

    fun getEmail2():String? {
        // Matches on the Alternate1 category alone and returns the first such entry's data.
        // getEmail3 does the same with Alternate2.
        return contactDetails?.detail?.firstOrNull {it.contactCategory == ContactEntryCategory.Alternate1 }?.contactData
    }

    fun getEmail3():String? {
        return contactDetails?.detail?.firstOrNull {it.contactCategory == ContactEntryCategory.Alternate2 }?.contactData
    }

    override val number: String? get() {
        // Because externalNumber heads allNumbers, it wins whenever it is set. The result is null
        // only when every lookup is null.
        return allNumbers.firstOrNull()
    }

    override val identifier: String? get() {
        // Reads externalId rather than the id field. On the BuddyContact path the two can differ,
        // since id comes from buddyContact.id there.
        return externalId?.id
    }

    override val defaultAddress: Address? get() {
        // An Address is always returned, even when number is null, with a null first argument and
        // the contact-number type value.
        return Address(null, NumberType.CONTACT_NUMBER.value, number)
    }

    // overrides
    override fun updateAdditionalDisplayInfo() {
        // build additional details
        additionalDisplayInfo.clear()

        // The length check skips empty strings. The order of the adds fixes the display order:
        // location, title, department, company, office email, speed dial, the alternate emails,
        // mobile, home, then office location and address.
        if (location != null && (location?.length!! > 0))
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Location, location!!))

        if (title != null && (title?.length!! > 0))
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Title, title!!))

        if (department != null && (department?.length!! > 0))
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Department, department!!))

        if (company != null && (company?.length!! > 0))
            additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Company, company!!))

        // Only the first Office entry of Email type is shown, and an empty value is skipped.
        contactDetails?.detail?.find {
            it.contactCategory == ContactEntryCategory.Office && it.contactType == ContactEntryType.Email
        }?.contactData?.let {
            if (it.isNotEmpty())
                additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Email, it))
        }

        contactDetails?.detail?.let { detailList ->
            val spddfields: ContactDetail? = detailList.find {
                it.contactCategory == ContactEntryCategory.Mobile &&
                        it.contactType == ContactEntryType.SpeedDialCode}
            val extraemail1: ContactDetail? = detailList.find {
                it.contactCategory == ContactEntryCategory.Alternate1 }
            val extraemail2: ContactDetail? = detailList.find {
                it.contactCategory == ContactEntryCategory.Alternate2 }
            val extraphone1: ContactDetail? = detailList.find {
                it.contactCategory == ContactEntryCategory.Office &&
                        it.contactType == ContactEntryType.Telephone }
            val extraphone2: ContactDetail? = detailList.find {
                it.contactCategory == ContactEntryCategory.Mobile && it.contactType == ContactEntryType.Telephone}
            val extraphone3: ContactDetail? = detailList.find {
                it.contactCategory == ContactEntryCategory.Home && it.contactType == ContactEntryType.Telephone}

            // possible SDdd values
            spddfields?.let {
                // The speed-dial entry can yield two details: extendedAttributes as FullNumber
                // first, then contactData as SpeedDial. Each is skipped when null or empty.
                it.extendedAttributes?.let {
                    if (it.isNotEmpty())
                        additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.FullNumber, it))
                }
                it.contactData?.let {
                    if (it.isNotEmpty())
                        additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.SpeedDial, it))
                }
            }

            extraemail1?.let {
                it.contactData?.let {
                    if (it.isNotEmpty())    additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Email2, it))
                }
            }

            extraemail2?.let {
                it.contactData?.let {
                    if (it.isNotEmpty())    additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.Email3, it))
                }
            }

            // Here the mobile number needs Telephone type, and the home number below also needs
            // it, unlike getHomeNumber.
            extraphone2?.let {
                it.contactData?.let {
                    if (it.isNotEmpty())    additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.MobileNumber, it))
                }
            }

            extraphone3?.let {
                it.contactData?.let {
                    if (it.isNotEmpty())    additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.HomeNumber, it))
                }
            }
        }

        // display physical address
        physicalAddresses?.address?.find { it.physicalAddresstype == PhysicalAddressType.Business }?.let {
            // Only the first Business address is used. Each non-empty part is appended with a
            // newline, and city and state also build "city, state". Example: city "Austin" with an
            // empty state gives "Austin". An empty city with state "TX" gives "TX", with no
            // leading comma.
            var addressValue: String = ""
            var locationValue: String = ""
           // only set address if it is not empty
            it.street?.let {if (!it.isEmpty()) addressValue +=  it + "\n" }
            it.city?.let {
                if (!it.isEmpty()) {addressValue +=  it + "\n"
                    locationValue = it
                }
            }
            it.state?.let {
                if (!it.isEmpty()) {addressValue +=  it + "\n"
                    // Build Location
                    if (!locationValue.isEmpty())
                        locationValue += ", "
                    locationValue += it
                }
            }
            it.zipcode?.let {if (!it.isEmpty()) addressValue +=  it + "\n" }
            it.country?.let {if (!it.isEmpty()) addressValue +=  it + "\n" }

            // set Location
            if (locationValue.isNotEmpty())
                // When both city and state are empty, no OfficeLocation entry is added.
                additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.OfficeLocation, locationValue))

            if (addressValue.isNotEmpty())
                // trim drops the trailing newline. Example: street "1 Main", city "Austin" and zip
                // "78701" give "1 Main\nAustin\n78701".
                additionalDisplayInfo.add(AdditionalDetail(AdditionalDetail.Type.OfficeAddress, addressValue.trim()))
        }
    }
}
