/*
 * Holds a server-side user record as a mutable data class and derives contact numbers, presence
 * and display details from it. An instance is built from, or overwritten in place by, one of three
 * server payloads (BuddyUser, UserDetails, SearchResult). Each payload fills a different subset of
 * fields, so what the derived getters return depends on which sources were applied and in what
 * order. The number, IM and email getters each scan contactDetails.detail for the first entry
 * matching a category, and sometimes a type, and allNumbers feeds both number and defaultAddress.
 * updateAdditionalDisplayInfo rebuilds the inherited additionalDisplayInfo list from the current
 * fields, and nothing in this class calls it when fields change; toContactInfo projects a subset
 * of fields into a ContactInfo.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.server

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AuthorizationStatus
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyUser
import com.zenlabex.univerge3c.mclib.api.models.data.CollabRoles
import com.zenlabex.univerge3c.mclib.api.models.data.ContactDetailList
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedContactDetails
import com.zenlabex.univerge3c.mclib.api.models.data.MeetingDetails
import com.zenlabex.univerge3c.mclib.api.models.data.MonitorRights
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressList
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressType
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatusList
import com.zenlabex.univerge3c.mclib.api.models.data.UserCalendarPreferences
import com.zenlabex.univerge3c.mclib.api.models.data.UserDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.details.AdditionalDetail

/**
 * presence defaults to Unknown and monitorRights to None; every other field defaults to null,
 * meaning not supplied. capabilities, collabUserRole and officeLocation are set only through this
 * primary constructor or by direct assignment, because no secondary constructor or copy overload
 * in this class writes them.
 */
data class UserInfo(
    override var firstName: String? = null,
    override var lastName: String? = null,
    override var fullName: String? = null,
    override var presence: PresenceState? = PresenceState.Unknown,
    var addresses: UserAddressStatusList? = null,
    var latitude: Double? = null,
    var language: String? = null,
    var messageOfTheDay: String? = null,
    var title: String? = null,
    var authorizationStatus: AuthorizationStatus? = null,
    var meetingDetails: MeetingDetails? = null,
    var userCentricStatus: Boolean? = null,
    var phoneticLastName: String? = null,
    var emailAddress: String? = null,
    var aggregateTerminalPresence: PresenceState? = null,
    var preferredAddress: String? = null,
    var permanentMeetingLimit: Long? = null,
    var officeLocation: String? = null,
    var imageUrl: String? = null,
    var originalImageUrl: String? = null,
    var company: String? = null,
    var lastSignedOn: String? = null,
    var dnd: Boolean? = null,
    var physicalAddresses: PhysicalAddressList? = null,
    var department: String? = null,
    var monitoringFlag: Long? = null,
    var phoneticFirstName: String? = null,
    var longitude: Double? = null,
    var permanentMeeting: Boolean? = null,
    var presenceNote: String? = null,
    var maxPermMeetingSize: Long? = null,
    var capabilities: String? = null,
    var licensed: Boolean? = null,
    var userCalendarPreferences: UserCalendarPreferences? = null,
    var collaborationModerator: Boolean? = null,
    var timeZone: String? = null,
    var contactDetails: ContactDetailList? = null,
    var forcedPresenceTimeStamp: Long? = null,
    var collabUserRole: CollabRoles? = null,
    var domainName: String? = null,
    var location: String? = null,
    var forcedStatus: PresenceState? = null,
    var imageUploadAvailable: Boolean? = null,
    var username: String? = null,
    var calendarIntegrationEnabled: Boolean? = null,
    var monitorRights: MonitorRights = MonitorRights.None,
    var userStatus: UserStatus? = null,
) : BaseInfo() {

    // Maps a BuddyUser and is the only secondary constructor that sets monitorRights, falling back
    // to None when the buddy has none. A null presence becomes Unknown. originalImageUrl is seeded
    // from the same imageUrl, so the two start equal. Fields BuddyUser does not feed, such as
    // addresses, latitude, longitude, licensed or forcedStatus, keep their null defaults.
    constructor(buddyUser: BuddyUser) : this(
        firstName = buddyUser.firstName,
        lastName = buddyUser.lastName,
        fullName = buddyUser.fullName,
        presence = buddyUser.presence ?: PresenceState.Unknown,
        language = buddyUser.language,
        messageOfTheDay = buddyUser.messageOfTheDay,
        title = buddyUser.title,
        meetingDetails = buddyUser.meetingDetails,
        userCentricStatus = buddyUser.userCentricStatus,
        phoneticLastName = buddyUser.phoneticLastName,
        emailAddress = buddyUser.emailAddress,
        aggregateTerminalPresence = buddyUser.aggregateTerminalPresence,
        permanentMeetingLimit = buddyUser.permanentMeetingLimit,
        imageUrl = buddyUser.imageUrl,
        originalImageUrl = buddyUser.imageUrl,
        preferredAddress = buddyUser.preferredAddress,
        company = buddyUser.company,
        lastSignedOn = buddyUser.lastSignedOn,
        dnd = buddyUser.dnd,
        physicalAddresses = buddyUser.physicalAddresses,
        department = buddyUser.department,
        phoneticFirstName = buddyUser.phoneticFirstName,
        permanentMeeting = buddyUser.permanentMeeting,
        presenceNote = buddyUser.presenceNote,
        maxPermMeetingSize = buddyUser.maxPermMeetingSize,
        timeZone = buddyUser.timeZone,
        contactDetails = buddyUser.contactDetails,
        location = buddyUser.location,
        username = buddyUser.username,
        monitorRights = buddyUser.monitorRights
            ?: MonitorRights.None
    )

    // Maps a UserDetails, the widest of the three sources. It does not set preferredAddress, so
    // allNumbers starts from officeNumber, and updateAdditionalDisplayInfo falls back to the
    // Office Telephone entry for the office number; monitorRights stays None.
    constructor(userDetails: UserDetails) : this(
        firstName = userDetails.firstName,
        lastName = userDetails.lastName,
        fullName = userDetails.fullName,
        presence = userDetails.presence ?: PresenceState.Unknown,
        addresses = userDetails.addresses,
        latitude = userDetails.latitude,
        language = userDetails.language,
        messageOfTheDay = userDetails.messageOfTheDay,
        title = userDetails.title,
        authorizationStatus = userDetails.authorizationStatus,
        meetingDetails = userDetails.meetingDetails,
        userCentricStatus = userDetails.userCentricStatus,
        phoneticLastName = userDetails.phoneticLastName,
        emailAddress = userDetails.emailAddress,
        aggregateTerminalPresence = userDetails.aggregateTerminalPresence,
        permanentMeetingLimit = userDetails.permanentMeetingLimit,
        imageUrl = userDetails.imageUrl,
        originalImageUrl = userDetails.imageUrl,
        company = userDetails.company,
        lastSignedOn = userDetails.lastSignedOn,
        dnd = userDetails.dnd,
        physicalAddresses = userDetails.physicalAddresses,
        department = userDetails.department,
        monitoringFlag = userDetails.monitoringFlag,
        phoneticFirstName = userDetails.phoneticFirstName,
        longitude = userDetails.longitude,
        permanentMeeting = userDetails.permanentMeeting,
        presenceNote = userDetails.presenceNote,
        maxPermMeetingSize = userDetails.maxPermMeetingSize,
        licensed = userDetails.licensed,
        userCalendarPreferences = userDetails.userCalendarPreferences,
        collaborationModerator = userDetails.collaborationModerator,
        timeZone = userDetails.timeZone,
        contactDetails = userDetails.contactDetails,
        forcedPresenceTimeStamp = userDetails.forcedPresenceTimeStamp,
        domainName = userDetails.domainName,
        location = userDetails.location,
        forcedStatus = userDetails.forcedStatus,
        imageUploadAvailable = userDetails.imageUploadAvailable,
        username = userDetails.username,
        calendarIntegrationEnabled = userDetails.calendarIntegrationEnabled
    )

    // Maps a SearchResult, whose field names differ: fullName comes from name, presenceNote from
    // forcedPresenceNote, and preferredAddress from address?.value, which is null when the result
    // has no address.
    constructor(searchResult: SearchResult) : this(
        firstName = searchResult.firstName,
        lastName = searchResult.lastName,
        fullName = searchResult.name,
        presence = searchResult.presence ?: PresenceState.Unknown,
        language = searchResult.language,
        messageOfTheDay = searchResult.messageOfTheDay,
        title = searchResult.title,
        phoneticLastName = searchResult.phoneticLastName,
        emailAddress = searchResult.emailAddress,
        preferredAddress = searchResult.address?.value,
        imageUrl = searchResult.imageUrl,
        originalImageUrl = searchResult.imageUrl,
        company = searchResult.company,
        dnd = searchResult.dnd,
        physicalAddresses = searchResult.physicalAddresses,
        department = searchResult.department,
        phoneticFirstName = searchResult.phoneticFirstName,
        presenceNote = searchResult.forcedPresenceNote,
        timeZone = searchResult.timeZone,
        contactDetails = searchResult.contactDetails,
        location = searchResult.location,
        username = searchResult.username
    )

    /**
       Copies values from 'rhs' into self overwriting existing ones
       Be careful. This function does not perform a full copy since initially the params of base-class (BaseInfo)
       are not being handled in generic way
       @return self Returns self for chaining (e.g. UserInfo().copy().copy()...)
     */
    fun copy(buddyUser: BuddyUser): UserInfo {
        // Assigns the same fields as the BuddyUser constructor except monitorRights, which keeps
        // whatever value the instance already had. Fields not listed here, such as addresses,
        // forcedStatus or licensed from an earlier UserDetails copy, also survive. Unlike the
        // generated data-class copy, which returns a new instance, this overload mutates the
        // receiver.
        firstName = buddyUser.firstName
        lastName = buddyUser.lastName
        fullName = buddyUser.fullName
        language = buddyUser.language
        messageOfTheDay = buddyUser.messageOfTheDay
        title = buddyUser.title
        meetingDetails = buddyUser.meetingDetails
        userCentricStatus = buddyUser.userCentricStatus
        phoneticLastName = buddyUser.phoneticLastName
        emailAddress = buddyUser.emailAddress
        aggregateTerminalPresence =
            buddyUser.aggregateTerminalPresence
        permanentMeetingLimit = buddyUser.permanentMeetingLimit
        imageUrl = buddyUser.imageUrl
        // Both image URLs are overwritten from the one imageUrl, so a different originalImageUrl
        // assigned earlier is lost.
        originalImageUrl = buddyUser.imageUrl
        preferredAddress = buddyUser.preferredAddress
        company = buddyUser.company
        lastSignedOn = buddyUser.lastSignedOn
        dnd = buddyUser.dnd
        physicalAddresses = buddyUser.physicalAddresses
        // A missing buddy presence resets presence to Unknown rather than keeping the previous
        // value.
        presence = buddyUser.presence ?: PresenceState.Unknown
        department = buddyUser.department
        phoneticFirstName = buddyUser.phoneticFirstName
        permanentMeeting = buddyUser.permanentMeeting
        presenceNote = buddyUser.presenceNote
        maxPermMeetingSize = buddyUser.maxPermMeetingSize
        timeZone = buddyUser.timeZone
        contactDetails = buddyUser.contactDetails
        location = buddyUser.location
        username = buddyUser.username
        return this
    }

    /**
       Copies values from 'rhs' into self overwriting existing ones
       Be careful: This function does not perform a full copy
       @return self Returns self for chaining (e.g. UserInfo().copy().copy()...)
     */
    fun copy(searchResult: SearchResult): UserInfo {
        // Mirrors the SearchResult constructor field for field. Every listed field is overwritten
        // even when the result leaves it null, so a result without an address clears a
        // preferredAddress set by an earlier BuddyUser copy.
        firstName = searchResult.firstName
        lastName = searchResult.lastName
        fullName = searchResult.name
        language = searchResult.language
        messageOfTheDay = searchResult.messageOfTheDay
        title = searchResult.title
        phoneticLastName = searchResult.phoneticLastName
        emailAddress = searchResult.emailAddress
        imageUrl = searchResult.imageUrl
        originalImageUrl = searchResult.imageUrl
        preferredAddress = searchResult.address?.value
        company = searchResult.company
        dnd = searchResult.dnd
        physicalAddresses = searchResult.physicalAddresses
        presence = searchResult.presence ?: PresenceState.Unknown
        department = searchResult.department
        phoneticFirstName = searchResult.phoneticFirstName
        presenceNote = searchResult.forcedPresenceNote
        timeZone = searchResult.timeZone
        contactDetails = searchResult.contactDetails
        location = searchResult.location
        username = searchResult.username
        return this
    }

    /**
       Copies values from 'rhs' into self overwriting existing ones
       Be careful. This function does not perform a full copy
       @return self Returns self for chaining (e.g. UserInfo().copy().copy()...)
     */
    fun copy(userDetails: UserDetails): UserInfo {
        // Mirrors the UserDetails constructor. preferredAddress is not assigned, so a value from
        // an earlier BuddyUser or SearchResult survives and still leads allNumbers and the office
        // number in updateAdditionalDisplayInfo.
        firstName = userDetails.firstName
        lastName = userDetails.lastName
        fullName = userDetails.fullName
        addresses = userDetails.addresses
        latitude = userDetails.latitude
        language = userDetails.language
        messageOfTheDay = userDetails.messageOfTheDay
        title = userDetails.title
        authorizationStatus = userDetails.authorizationStatus
        meetingDetails = userDetails.meetingDetails
        userCentricStatus = userDetails.userCentricStatus
        phoneticLastName = userDetails.phoneticLastName
        emailAddress = userDetails.emailAddress
        aggregateTerminalPresence =
            userDetails.aggregateTerminalPresence
        permanentMeetingLimit = userDetails.permanentMeetingLimit
        imageUrl = userDetails.imageUrl
        originalImageUrl = userDetails.imageUrl
        company = userDetails.company
        lastSignedOn = userDetails.lastSignedOn
        dnd = userDetails.dnd
        physicalAddresses = userDetails.physicalAddresses
        presence = userDetails.presence ?: PresenceState.Unknown
        department = userDetails.department
        monitoringFlag = userDetails.monitoringFlag
        phoneticFirstName = userDetails.phoneticFirstName
        longitude = userDetails.longitude
        permanentMeeting = userDetails.permanentMeeting
        presenceNote = userDetails.presenceNote
        maxPermMeetingSize = userDetails.maxPermMeetingSize
        licensed = userDetails.licensed
        userCalendarPreferences = userDetails.userCalendarPreferences
        collaborationModerator = userDetails.collaborationModerator
        timeZone = userDetails.timeZone
        contactDetails = userDetails.contactDetails
        forcedPresenceTimeStamp = userDetails.forcedPresenceTimeStamp
        domainName = userDetails.domainName
        location = userDetails.location
        forcedStatus = userDetails.forcedStatus
        imageUploadAvailable = userDetails.imageUploadAvailable
        username = userDetails.username
        calendarIntegrationEnabled =
            userDetails.calendarIntegrationEnabled
        return this
    }


    fun getEmail2(): String? {
        // Returns the contactData of the first Alternate1 entry, whatever its contactType. The
        // labelled return leaves the function from inside let, so a missing match yields null
        // straight away; the final return is reached only when contactDetails or its detail list
        // is null.
        contactDetails?.detail?.let { detailList ->
            return@getEmail2 detailList
                .firstOrNull { it.contactCategory == ContactEntryCategory.Alternate1 }?.contactData
        }
        return null
    }

    // Same lookup as getEmail2 but for Alternate2; updateAdditionalDisplayInfo repeats both
    // lookups inline for its Email2 and Email3 entries.
    fun getEmail3(): String? {
        contactDetails?.detail?.let { detailList ->
            return@getEmail3 detailList
                .firstOrNull { it.contactCategory == ContactEntryCategory.Alternate2 }?.contactData
        }
        return null
    }

    val homeNumber: String?
        get() {
            // Because allNumbers reads this getter, a Home entry of any contactType can end up in
            // allNumbers and therefore in number.
            contactDetails?.detail?.let { detailList ->
                return detailList
                    .firstOrNull { it.contactCategory == ContactEntryCategory.Home }?.contactData
            }
            return null
        }

    // The on-the-phone terminal state takes precedence over the user presence
    fun getActualPresence(): PresenceState =
        if (aggregateTerminalPresence == PresenceState.OnThePhone) {
            aggregateTerminalPresence
        } else {
            // The elvis applies to the whole if expression, so Unknown is reached only when
            // presence is null in this branch. For example, aggregateTerminalPresence OnThePhone
            // wins over any presence, while any other aggregate value, including null, is ignored
            // in favour of presence.
            presence
        } ?: PresenceState.Unknown

    val actualPresence: PresenceState
        // @JvmName is needed because the property's default JVM getter name, getActualPresence,
        // would clash with the function above; Java callers see actualPresence() instead.
        @JvmName("actualPresence") get() = getActualPresence()

    fun getImAddress(): String? {
        // Only an entry with category Office and type IM counts; an IM entry under any other
        // category is ignored. toContactInfo and the ImAddress display entry both read the value
        // from here.
        contactDetails?.detail?.let { detailList ->
            return@getImAddress detailList
                .firstOrNull {
                    it.contactCategory == ContactEntryCategory.Office &&
                            it.contactType == ContactEntryType.IM
                }?.contactData
        }
        return null
    }

    // username serves as the identifier that BaseInfo declares, so it is null whenever no source
    // provided a username.
    override val identifier: String? get() = username

    // Like the office lookup, only a Telephone entry in the Mobile category matches, so a Mobile
    // SpeedDialCode entry is never returned here or in getAllNumbers.
    val mobileNumber: String?
        get() {
            contactDetails?.detail?.let { detailList ->
                return detailList
                    .firstOrNull { it.contactCategory == ContactEntryCategory.Mobile && it.contactType == ContactEntryType.Telephone }?.contactData
            }
            return null
        }

    // Rebuilds allNumbers on every read and takes its first element, so the preference order is
    // preferredAddress, office, mobile, home; with none of them present the result is null.
    override val number: String? get() = if (allNumbers.size > 0) allNumbers[0] else null

    val officeNumber: String?
        get() {
            // Requires category Office and type Telephone, so it never returns the IM entry that
            // getImAddress finds under the same category.
            contactDetails?.detail?.let { detailList ->
                return detailList
                    .firstOrNull {
                        it.contactCategory == ContactEntryCategory.Office &&
                                it.contactType == ContactEntryType.Telephone
                    }?.contactData
            }
            return null
        }

    // Returns a fresh list on each read, so changing that list has no effect on this object.
    // Duplicates are dropped by exact string match: preferred "100", office "100" and mobile "200"
    // give ["100", "200"]. Values are not checked for emptiness, so an empty preferredAddress
    // still becomes the first element and thus number.
    override val allNumbers: ArrayList<String> get() = ArrayList<String>().apply {
        preferredAddress?.let { add(it) }
        officeNumber?.let { // Avoid adding preferred number twice
            if (!contains(it)) {
                add(it)
            }
        }
        mobileNumber?.let { // Avoid adding a number twice
            if (!contains(it)) {
                add(it)
            }
        }
        homeNumber?.let { // Avoid adding a number twice
            if (!contains(it)) {
                add(it)
            }
        }
    }

    // Builds a new Address on each read from number with NumberType.EXT, even when number is null,
    // so this getter itself never returns null.
    override val defaultAddress: Address? get() = Address(null, NumberType.EXT.value, number)

    override fun updateAdditionalDisplayInfo() {
        // Clearing first lets each call rebuild the list from the current fields instead of
        // appending to entries from a previous call. Entries are added in a fixed order: IM,
        // location, title, department, company, email, then contact-detail entries, then the
        // business address, and that is the order they have in the list.
        additionalDisplayInfo.clear()

        // TODO Make this language-specific
        getImAddress()?.let {
            // Each scalar field is added only when it is non-null and non-empty, so blank values
            // produce no entry.
            if( it.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.ImAddress,
                        it
                    )
                )
            }
        }

        // This is the free-text location field, separate from the OfficeLocation entry built from
        // the business address further down.
        location?.let {
            if( it.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Location,
                        it
                    )
                )
            }
        }
        title?.let {
            if( it.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Title,
                        it
                    )
                )
            }
        }
        department?.let {
            if( it.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Department,
                        it
                    )
                )
            }
        }
        company?.let {
            if(it.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Company,
                        it
                    )
                )
            }
        }
        emailAddress?.let {
            if(it.isNotEmpty()) {
                additionalDisplayInfo.add(
                    AdditionalDetail(
                        AdditionalDetail.Type.Email,
                        it
                    )
                )
            }
        }

        // These locals shadow the properties of the same names. officeNumber and mobileNumber match
        // the properties, but the homeNumber local also requires contactType Telephone. The
        // homeNumber property matches on category alone.
        contactDetails?.detail?.let { detailList ->

            val fullNumber = detailList.firstOrNull { (it.contactCategory == ContactEntryCategory.Mobile &&
                            it.contactType == ContactEntryType.SpeedDialCode) }

            val email2 = detailList.firstOrNull() { it.contactCategory == ContactEntryCategory.Alternate1 }
            val email3 = detailList.firstOrNull() { it.contactCategory == ContactEntryCategory.Alternate2 }

            val officeNumber = detailList.firstOrNull() { (it.contactCategory == ContactEntryCategory.Office &&
                    it.contactType == ContactEntryType.Telephone) }

            val mobileNumber = detailList.firstOrNull() { (it.contactCategory == ContactEntryCategory.Mobile &&
                    it.contactType == ContactEntryType.Telephone) }

            val homeNumber = detailList.firstOrNull() { (it.contactCategory == ContactEntryCategory.Home &&
                    it.contactType == ContactEntryType.Telephone) }

            // The Mobile SpeedDialCode entry can produce two entries: FullNumber from
            // extendedAttributes and SpeedDial from contactData, each only when non-empty. The !!
            // follows the non-empty check on the same value just above.
            fullNumber?.let{
                if(it.extendedAttributes?.isNotEmpty() == true) {
                    val detail = AdditionalDetail(
                        AdditionalDetail.Type.FullNumber,
                        it.extendedAttributes!!
                    )
                    additionalDisplayInfo.add(detail)
                }
                if(it.contactData?.isNotEmpty() == true) {
                    val detail = AdditionalDetail(
                        AdditionalDetail.Type.SpeedDial,
                        it.contactData!!
                    )
                    additionalDisplayInfo.add(detail)
                }
            }

            // Like getEmail2 and getEmail3, these matches use the category alone, so an Alternate1
            // or Alternate2 entry of any type, a phone number included, is shown as Email2 or
            // Email3.
            email2?.let{
                if(it.contactData?.isNotEmpty() == true) {
                    val detail = AdditionalDetail(
                        AdditionalDetail.Type.Email2,
                        it.contactData!!
                    )
                    additionalDisplayInfo.add(detail)
                }
            }

            email3?.let{
                if(it.contactData?.isNotEmpty() == true) {
                    val detail = AdditionalDetail(
                        AdditionalDetail.Type.Email3,
                        it.contactData!!
                    )
                    additionalDisplayInfo.add(detail)
                }
            }

            // This office-number block sits inside the contactDetails let, so when contactDetails
            // or its detail list is null no OfficeNumber entry is added, even if preferredAddress
            // is set.
            if(preferredAddress?.isNotEmpty() == true) {
                val detail = AdditionalDetail(
                    AdditionalDetail.Type.OfficeNumber,
                    preferredAddress!!
                )
                additionalDisplayInfo.add(detail)
            } else {
                officeNumber?.let{ // Show officeNumber only if no preferredAddress is set
                    if(it.contactData?.isNotEmpty() == true) {
                        val detail = AdditionalDetail(
                            AdditionalDetail.Type.OfficeNumber,
                            it.contactData!!
                        )
                        additionalDisplayInfo.add(detail)
                    }
                }
            }

            mobileNumber?.let{
                if(it.contactData?.isNotEmpty() == true) {
                    val detail = AdditionalDetail(
                        AdditionalDetail.Type.MobileNumber,
                        it.contactData!!
                    )
                    additionalDisplayInfo.add(detail)
                }
            }

            homeNumber?.let{
                if(it.contactData?.isNotEmpty() == true) {
                    val detail = AdditionalDetail(
                        AdditionalDetail.Type.HomeNumber,
                        it.contactData!!
                    )
                    additionalDisplayInfo.add(detail)
                }
            }
        }

        // Only the first address of type Business is used; other types are ignored, and no entries
        // are added when there is none.
        physicalAddresses?.let{
            it.address?.let{ addresses ->
                val address = addresses.firstOrNull { address ->
                    address.physicalAddresstype == PhysicalAddressType.Business }

                address?.let { businessAddress ->
                    var location = ""
                    var addressString = ""
                    if( businessAddress.street?.isNotEmpty() == true) {
                        addressString += businessAddress.street + "\n"
                    }
                    businessAddress.city?.let{ city-> if(city.isNotEmpty()) {
                        addressString += city + "\n"
                        location += city
                    }}
                    businessAddress.state?.let{ state-> if(state.isNotEmpty()) {
                        addressString += state + "\n"
                        location += ", $state"
                    }}
                    businessAddress.zipcode?.let{ zipcode -> if(zipcode.isNotEmpty()) {
                        addressString += zipcode + "\n"
                    }}
                    businessAddress.country?.let{ country -> if(country.isNotEmpty()) {
                        addressString += country + "\n"
                    }}

                    if( location.isNotEmpty()) {
                        additionalDisplayInfo.add(
                            AdditionalDetail(
                                AdditionalDetail.Type.OfficeLocation,
                                location
                            )
                        )
                    }

                    // trim drops the trailing newline left by the last part appended, along with
                    // any surrounding whitespace.
                    if( addressString.isNotEmpty()) {
                        additionalDisplayInfo.add(
                            AdditionalDetail(
                                AdditionalDetail.Type.OfficeAddress,
                                addressString.trim()
                            )
                        )
                    }
                }
            }
        }
    }

    fun toContactInfo(): ContactInfo {
        // Only name, phonetic, organisation, location, contact-detail and physical-address fields
        // are passed; presence, username, image and meeting fields are not carried over to the
        // contact.
        val contact = ContactInfo(
            firstName = firstName,
            lastName = lastName,
            contactDetails = contactDetails,
            fullName = fullName,
            title = title,
            phoneticFirstName = phoneticFirstName,
            officeLocation = officeLocation,
            company = company,
            location = location,
            phoneticLastName = phoneticLastName,
            physicalAddresses = physicalAddresses,
            department = department
        )

        // TODO: set/fix officeNumber if Extendedattributes is set
        contact.imAddress = getImAddress()
        // imAddressDomain is read from the contact only after imAddress has been assigned on it;
        // the first two FederatedContactDetails arguments are passed as null.
        contact.federatedContactDetails =
            FederatedContactDetails(null, null, contact.imAddressDomain)

        contact.email = emailAddress
        val number = preferredAddress
        // officeNumber is taken from preferredAddress only when that is non-empty; otherwise the
        // contact keeps whatever officeNumber ContactInfo gives it, and the Office Telephone entry
        // is not consulted here.
        if (number != null && number.isNotEmpty()) {
            contact.officeNumber = number
        } // Else TODO: clear officeNumber?
        return contact
    }
}
