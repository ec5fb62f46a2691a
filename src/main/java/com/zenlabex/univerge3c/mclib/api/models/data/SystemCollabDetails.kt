/*
 * Holds a collaboration system's settings as one mutable record that Gson reads from and writes to
 * JSON, with each property bound to its JSON key by @SerializedName rather than by its Kotlin
 * name. Every property is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor, and any key missing from the input stays null, leaving callers to null-check each
 * value. @Expose is on every field, which matters when the Gson instance skips fields without that
 * annotation. Nested values use StringList, CollabTrunkDetailsList, CollabDialInNumberList and a
 * List of NameValueList. Implementing Serializable marks the record for Java serialization.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The Wrapper value is the same string as the class name, so renaming the class leaves it
 * unchanged unless edited too. The key "TimeStamp" begins with a capital letter while its property
 * is timeStamp, and only the SerializedName string decides what JSON matches.
 */
@Wrapper("SystemCollabDetails")
data class SystemCollabDetails (

    @SerializedName("gracePeriod")
    @Expose
    var gracePeriod: Long? = null,

    @SerializedName("collabSessionLimit")
    @Expose
    var collabSessionLimit: Int? = null,

    @SerializedName("maxMeetingSize")
    @Expose
    var maxMeetingSize: Int? = null,

    @SerializedName("resourceEmailList")
    @Expose
    var resourceEmailList: StringList? = null,

    @SerializedName("webLanguageList")
    @Expose
    var webLanguageList: StringList? = null,

    @SerializedName("sipTrunkDetails")
    @Expose
    var sipTrunkDetails: CollabTrunkDetailsList? = null,

    @SerializedName("collabAdminUsername")
    @Expose
    var collabAdminUsername: String? = null,

    @SerializedName("screensharingHelpURL")
    @Expose
    var screensharingHelpURL: String? = null,

    @SerializedName("instantMtgDefaultMaxSize")
    @Expose
    var instantMtgDefaultMaxSize: Long? = null,

    @SerializedName("adminEmailAddress")
    @Expose
    var adminEmailAddress: String? = null,

    @SerializedName("smtpRelay")
    @Expose
    var smtpRelay: String? = null,

    @SerializedName("sharedSecret")
    @Expose
    var sharedSecret: String? = null,

    @SerializedName("additionalInformation")
    @Expose
    var additionalInformation: List<NameValueList>? = null,

    @SerializedName("languages")
    @Expose
    var languages: StringList? = null,

    @SerializedName("internalDialInNumber")
    @Expose
    var internalDialInNumber: String? = null,

    @SerializedName("timeZone")
    @Expose
    var timeZone: String? = null,

    @SerializedName("helpURL")
    @Expose
    var helpURL: String? = null,

    @SerializedName("collabAdminPassword")
    @Expose
    var collabAdminPassword: String? = null,

    @SerializedName("defaultMeetingDuration")
    @Expose
    var defaultMeetingDuration: Int? = null,

    @SerializedName("TimeStamp")
    @Expose
    var timeStamp: String? = null,

    @SerializedName("collabServerFQDN")
    @Expose
    var collabServerFQDN: String? = null,

    @SerializedName("collabServerURL")
    @Expose
    var collabServerURL: String? = null,

    @SerializedName("ivrLanguageList")
    @Expose
    var ivrLanguageList: StringList? = null,

    @SerializedName("collabRecordingAllowed")
    @Expose
    var collabRecordingAllowed: Boolean? = null,

    @SerializedName("indicateCollabRecording")
    @Expose
    var indicateCollabRecording: Boolean? = null,

    @SerializedName("dialInNumbers")
    @Expose
    var dialInNumbers: CollabDialInNumberList? = null,

    @SerializedName("externalDialInNumber")
    @Expose
    var externalDialInNumber: String? = null,

    @SerializedName("instantMtgDefaultDuration")
    @Expose
    var instantMtgDefaultDuration: Long? = null

) : Serializable
