/*
 * Holds one user's profile, presence, meeting, calendar and contact data as a flat set of nullable
 * properties that Gson fills from JSON and writes back to JSON. Each @SerializedName key matches
 * its property name exactly, so renaming a Kotlin property leaves the JSON key unchanged.
 * Properties marked @Expose are the ones Gson includes when it is built to skip fields without
 * that annotation. Every property defaults to null, so a JSON key that is missing or explicitly
 * null both leave null here, and callers must null-check each property before use. Nested values
 * such as addresses, presence and callerId are other model types that Gson converts field by
 * field.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so `UserDetails()` builds an empty instance that Gson or callers can fill in later.
 * As a data class, its equals, hashCode and copy cover all of these properties. Because the
 * properties are mutable vars, changing one after the object is stored as a key in a hash-based
 * collection changes its hash. Java serialization writes the nested objects too, and it throws
 * NotSerializableException if any non-null nested value is not Serializable.
 */
@Wrapper("UserDetails")
data class UserDetails(
    @Expose
    @SerializedName("lastName")
    var lastName: String? = null,
    @Expose
    @SerializedName("addresses")
    var addresses: UserAddressStatusList? = null,
    @Expose
    @SerializedName("latitude")
    var latitude: Double? = null,
    @Expose
    @SerializedName("language")
    var language: String? = null,
    @Expose
    @SerializedName("messageOfTheDay")
    var messageOfTheDay: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("authorizationStatus")
    var authorizationStatus: AuthorizationStatus? = null,
    @Expose
    @SerializedName("meetingDetails")
    var meetingDetails: MeetingDetails? = null,
    @Expose
    @SerializedName("userCentricStatus")
    var userCentricStatus: Boolean? = null,
    @Expose
    @SerializedName("phoneticLastName")
    var phoneticLastName: String? = null,
    @Expose
    @SerializedName("emailAddress")
    var emailAddress: String? = null,
    @Expose
    @SerializedName("aggregateTerminalPresence")
    var aggregateTerminalPresence: PresenceState? = null,
    @Expose
    @SerializedName("permanentMeetingLimit")
    var permanentMeetingLimit: Long? = null,
    @Expose
    @SerializedName("officeLocation")
    var officeLocation: String? = null,
    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @Expose
    @SerializedName("zoneId")
    var zoneId: Long? = null,
    @Expose
    @SerializedName("company")
    var company: String? = null,
    @Expose
    @SerializedName("lastSignedOn")
    var lastSignedOn: String? = null,
    @Expose
    @SerializedName("dnd")
    var dnd: Boolean? = null,
    @Expose
    @SerializedName("physicalAddresses")
    var physicalAddresses: PhysicalAddressList? = null,
    @Expose
    @SerializedName("presence")
    var presence: PresenceState? = null,
    @Expose
    @SerializedName("department")
    var department: String? = null,
    @Expose
    @SerializedName("monitoringFlag")
    var monitoringFlag: Long? = null,
    @Expose
    @SerializedName("phoneticFirstName")
    var phoneticFirstName: String? = null,
    @Expose
    @SerializedName("longitude")
    var longitude: Double? = null,
    @Expose
    @SerializedName("permanentMeeting")
    var permanentMeeting: Boolean? = null,
    @Expose
    @SerializedName("presenceNote")
    var presenceNote: String? = null,
    @Expose
    @SerializedName("maxPermMeetingSize")
    var maxPermMeetingSize: Long? = null,
    @Expose
    @SerializedName("capabilities")
    var capabilities: String? = null,
    @Expose
    @SerializedName("licensed")
    var licensed: Boolean? = null,
    @Expose
    @SerializedName("userCalendarPreferences")
    var userCalendarPreferences: UserCalendarPreferences? = null,
    @Expose
    @SerializedName("collaborationModerator")
    var collaborationModerator: Boolean? = null,
    @Expose
    @SerializedName("fullName")
    var fullName: String? = null,
    @Expose
    @SerializedName("timeZone")
    var timeZone: String? = null,
    @Expose
    @SerializedName("contactDetails")
    var contactDetails: ContactDetailList? = null,
    @Expose
    @SerializedName("forcedPresenceTimeStamp")
    var forcedPresenceTimeStamp: Long? = null,
    @Expose
    @SerializedName("firstName")
    var firstName: String? = null,
    @Expose
    @SerializedName("collabUserRole")
    var collabUserRole: CollabRoles? = null,
    @Expose
    @SerializedName("domainName")
    var domainName: String? = null,
    @Expose
    @SerializedName("location")
    var location: String? = null,
    @Expose
    @SerializedName("callerId")
    var callerId: Address? = null,
    @Expose
    @SerializedName("forcedStatus")
    var forcedStatus: PresenceState? = null,
    @Expose
    @SerializedName("imageUploadAvailable")
    var imageUploadAvailable: Boolean? = null,
    @Expose
    @SerializedName("username")
    var username: String? = null,
    @Expose
    @SerializedName("calendarIntegrationEnabled")
    var calendarIntegrationEnabled: Boolean? = null
):Serializable
