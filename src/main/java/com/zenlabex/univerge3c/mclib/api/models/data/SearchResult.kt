/*
 * Holds one entry returned by a search, filled from JSON by Gson, where each property is read from
 * the key named in its SerializedName annotation. Every property is a nullable var that defaults
 * to null, so a key missing from the JSON leaves that property null, and callers must null-check
 * before use. Because every constructor parameter has a default, Kotlin also emits a no-argument
 * constructor that Gson can call.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The data class generates equals, hashCode, toString and copy from every constructor property, so
 * two results are equal only when all of their fields match, nested objects included. Expose only
 * changes Gson's output when Gson is built to skip fields without that annotation. Serializable
 * lets an instance go through Java serialization, which only succeeds if each non-null nested
 * value, such as address or presence, is itself serializable.
 */
@Wrapper("SearchResult")
data class SearchResult(
        @Expose
        @SerializedName("lastName") var lastName: String? = null,
        @Expose
        @SerializedName("externalContactId") var externalContactId: ExternalContactId? = null,
        @Expose
        @SerializedName("forcedPresenceNote") var forcedPresenceNote: String? = null,
        @Expose
        @SerializedName("language") var language: String? = null,
        @Expose
        @SerializedName("messageOfTheDay") var messageOfTheDay: String? = null,
        @Expose
        @SerializedName("title") var title: String? = null,
        @Expose
        @SerializedName("result") var result: UserSessionResult? = null,
        @Expose
        @SerializedName("phoneticLastName") var phoneticLastName: String? = null,
        @Expose
        @SerializedName("emailAddress") var emailAddress: String? = null,
        @Expose
        @SerializedName("officeLocation") var officeLocation: String? = null,
        @Expose
        @SerializedName("federatedDomain") var federatedDomain: String? = null,
        @Expose
        @SerializedName("imageUrl") var imageUrl: String? = null,
        @Expose
        @SerializedName("company") var company: String? = null,
        @Expose
        @SerializedName("dnd") var dnd: Boolean? = null,
        @Expose
        @SerializedName("physicalAddresses") var physicalAddresses: PhysicalAddressList? = null,
        @Expose
        @SerializedName("presence") var presence: PresenceState? = null,
        @Expose
        @SerializedName("department") var department: String? = null,
        @Expose
        @SerializedName("phoneticFirstName") var phoneticFirstName: String? = null,
        @Expose
        @SerializedName("capabilities") var capabilities: String? = null,
        @Expose
        @SerializedName("address") var address: Address? = null,
        @Expose
        @SerializedName("contactId") var contactId: Long? = null,
        @Expose
        @SerializedName("timeZone") var timeZone: String? = null,
        @Expose
        @SerializedName("contactDetails") var contactDetails: ContactDetailList? = null,
        @Expose
        @SerializedName("searchResultType") var searchResultType: BuddyListEntryType? = null,
        @Expose
        @SerializedName("firstName") var firstName: String? = null,
        @Expose
        @SerializedName("addressCategory") var addressCategory: AddressCategory? = null,
        @Expose
        @SerializedName("name") var name: String? = null,
        @Expose
        @SerializedName("location") var location: String? = null,
        @Expose
        @SerializedName("addressName") var addressName: String? = null,
        @Expose
        @SerializedName("addressRequiresPrefix") var addressRequiresPrefix: Boolean? = null,
        @Expose
        @SerializedName("username") var username: String? = null

) : Serializable
