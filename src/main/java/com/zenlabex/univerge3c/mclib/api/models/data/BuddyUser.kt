package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Represents a user in the contact list
 */
@Wrapper("BuddyUser")
data class BuddyUser(
    @SerializedName("lastName") @Expose var lastName: String? = null,
    @SerializedName("forcedPresence") @Expose var forcedPresence: PresenceState? = null,
    @SerializedName("language") @Expose var language: String? = null,
    @SerializedName("messageOfTheDay") @Expose var messageOfTheDay: String? = null,
    @SerializedName("title") @Expose var title: String? = null,
    @SerializedName("meetingDetails") @Expose var meetingDetails: MeetingDetails? = null,
    @SerializedName("userCentricStatus") @Expose var userCentricStatus: Boolean? = null,
    @SerializedName("preferredAddress") @Expose var preferredAddress: String? = null,
    @SerializedName("phoneticLastName") @Expose var phoneticLastName: String? = null,
    @SerializedName("emailAddress") @Expose var emailAddress: String? = null,
    @SerializedName("aggregateTerminalPresence") @Expose var aggregateTerminalPresence: PresenceState? = null,
    @SerializedName("monitorRights") @Expose var monitorRights: MonitorRights? = null,
    @SerializedName("permanentMeetingLimit") @Expose var permanentMeetingLimit: Long? = null,
    @SerializedName("officeLocation") @Expose var officeLocation: String? = null,
    @SerializedName("imageUrl") @Expose var imageUrl: String? = null,
    @SerializedName("company") @Expose var company: String? = null,
    @SerializedName("preferredAddressType") @Expose var preferredAddressType: String? = null,
    @SerializedName("lastSignedOn") @Expose var lastSignedOn: String? = null,
    @SerializedName("dnd") @Expose var dnd: Boolean? = null,
    @SerializedName("physicalAddresses") @Expose var physicalAddresses: PhysicalAddressList? = null,
    @SerializedName("presence") @Expose var presence: PresenceState? = null,
    @SerializedName("department") @Expose var department: String? = null,
    @SerializedName("phoneticFirstName") @Expose var phoneticFirstName: String? = null,
    @SerializedName("permanentMeeting") @Expose var permanentMeeting: Boolean? = null,
    @SerializedName("presenceNote") @Expose var presenceNote: String? = null,
    @SerializedName("maxPermMeetingSize") @Expose var maxPermMeetingSize: Long? = null,
    @SerializedName("capabilities") @Expose var capabilities: String? = null,
    @SerializedName("fullName") @Expose var fullName: String? = null,
    @SerializedName("timeZone") @Expose var timeZone: String? = null,
    @SerializedName("contactDetails") @Expose var contactDetails: ContactDetailList? = null,
    @SerializedName("firstName") @Expose var firstName: String? = null,
    @SerializedName("location") @Expose var location: String? = null,
    @SerializedName("username") @Expose var username: String? = null
) : Serializable
