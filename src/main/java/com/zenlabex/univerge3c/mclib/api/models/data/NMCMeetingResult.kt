/*
 * Lists the result codes a meeting operation can report, one of them being Success. Gson reads and
 * writes each constant by its @SerializedName string, and the value property carries the same text
 * for code working outside Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

import org.jetbrains.annotations.NotNull

/**
 * Each constant's value equals its own name, so value and name() give the same string. Under
 * Gson's enum handling, a JSON string that matches no constant decodes to null.
 */
enum class NMCMeetingResult(@NotNull val value : String) {
    @SerializedName("InvalidOrMissingRequiredParameter")
    InvalidOrMissingRequiredParameter("InvalidOrMissingRequiredParameter"),

    @SerializedName("RequestToStandbyServer")
    RequestToStandbyServer("RequestToStandbyServer"),

    @SerializedName("ConferenceAlreadyExists")
    ConferenceAlreadyExists("ConferenceAlreadyExists"),

    @SerializedName("FailedToCreateConference")
    FailedToCreateConference("FailedToCreateConference"),

    @SerializedName("FailedToUpdateConference")
    FailedToUpdateConference("FailedToUpdateConference"),

    @SerializedName("NotAuthorized")
    NotAuthorized("NotAuthorized"),

    @SerializedName("ConferenceCannotBeFound")
    ConferenceCannotBeFound("ConferenceCannotBeFound"),

    @SerializedName("UnhandledResult")
    UnhandledResult("UnhandledResult"),

    @SerializedName("Success")
    Success("Success");
}
