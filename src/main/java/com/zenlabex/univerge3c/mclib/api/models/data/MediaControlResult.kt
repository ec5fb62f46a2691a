/*
 * Lists the outcomes of a media-control request. Besides Success, the constants report missing
 * targets or prompts, oversized strings, lack of permission, busy or unavailable terminals and
 * services, terminated calls or requests, and requests still in progress or pending. Gson maps
 * each constant by its @SerializedName, and any unlisted string becomes null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class MediaControlResult(val value: String) {
    @SerializedName("NoSuchMediaAddress")
    NoSuchMediaAddress("NoSuchMediaAddress"),

    @SerializedName("LocaleStringTooLong")
    LocaleStringTooLong("LocaleStringTooLong"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("InvalidRequest")
    InvalidRequest("InvalidRequest"),

    @SerializedName("RequestTerminated")
    RequestTerminated("RequestTerminated"),

    @SerializedName("TerminalIsBusy")
    TerminalIsBusy("TerminalIsBusy"),

    @SerializedName("TerminalUnavailable")
    TerminalUnavailable("TerminalUnavailable"),

    @SerializedName("CallTerminated")
    CallTerminated("CallTerminated"),

    @SerializedName("Success")
    Success("Success"),

    @SerializedName("DestinationStringTooLong")
    DestinationStringTooLong("DestinationStringTooLong"),

    @SerializedName("PromptNotFound")
    PromptNotFound("PromptNotFound"),

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    /**
     * RequestInProgress and RequestPending are separate constants, as are RequestTerminated and
     * CallTerminated. A when expression over this enum must list all seventeen constants or add an
     * else branch.
     */
    @SerializedName("RequestInProgress")
    RequestInProgress("RequestInProgress"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("ServiceUnavailable")
    ServiceUnavailable("ServiceUnavailable"),

    @SerializedName("InternalError")
    InternalError("InternalError"),

    @SerializedName("RequestPending")
    RequestPending("RequestPending");
}
