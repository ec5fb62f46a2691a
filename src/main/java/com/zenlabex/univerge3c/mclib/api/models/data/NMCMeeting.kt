/*
 * Holds one meeting record as mapped to and from JSON by Gson, with each property bound to the
 * JSON key given in its SerializedName annotation. Every property is nullable and defaults to
 * null, so the class can be built with no arguments and filled in later. Keys absent from the JSON
 * leave their property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Changing the string inside any SerializedName breaks mapping for that key, even if the Kotlin
 * property keeps its name. Expose on each property keeps it in the mapping when Gson is set to
 * skip unexposed fields. Flag-like settings are Strings while counts and thresholds are Long.
 * Implementing Serializable lets instances go through Java object serialization.
 */
@Wrapper(value = "NMCMeeting")
data class NMCMeeting(@SerializedName("dialOutNumber") @Expose var dialOutNumber: String? = null, @SerializedName("participantAccessCode") @Expose var participantAccessCode: String? = null, @SerializedName("activiationAccessCode") @Expose var activiationAccessCode: String? = null,
                      @SerializedName("whisperMedia") @Expose var whisperMedia: String? = null, @SerializedName("subject") @Expose var subject: String? = null, @SerializedName("twoMemRequired") @Expose var twoMemRequired: String? = null,
                      @SerializedName("stopUnansweredCallsConfStarted") @Expose var stopUnansweredCallsConfStarted: String? = null, @SerializedName("loneMemberReminder") @Expose var loneMemberReminder: Long? = null,
                      @SerializedName("dialOutsFailPlayAnnouncement") @Expose var dialOutsFailPlayAnnouncement: String? = null, @SerializedName("holdMusic") @Expose var holdMusic: String? = null,
                      @SerializedName("dialOutsFailEnterConference") @Expose var dialOutsFailEnterConference: String? = null, @SerializedName("disconectLoneMembers") @Expose var disconectLoneMembers: String? = null,
                      @SerializedName("participantsOnlyAutoDialMod") @Expose var participantsOnlyAutoDialMod: String? = null, @SerializedName("maxAttendeesAllowed") @Expose var maxAttendeesAllowed: Long? = null,
                      @SerializedName("id") @Expose var id: String? = null, @SerializedName("cancelThreshold") @Expose var cancelThreshold: Long? = null, @SerializedName("account") @Expose var account: String? = null,
                      @SerializedName("moderatorAccessCode") @Expose var moderatorAccessCode: String? = null,
                      @SerializedName("entryBeepEnabled") @Expose var entryBeepEnabled: String? = null) : Serializable
