package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Reason for call
 */
enum class CallReason(val value: String)
{
    /**
     * Reason for call is ForwardRejected
     */
    @SerializedName("ForwardRejected")
    ForwardRejected("ForwardRejected"),

    /**
     * Reason for call is ForwardUnavailableTerminal
     */
    @SerializedName("ForwardUnavailableTerminal")
    ForwardUnavailableTerminal("ForwardUnavailableTerminal"),

    /**
     * Reason for call is AutoRingBack
     */
    @SerializedName("AutoRingBack")
    AutoRingBack("AutoRingBack"),

    /**
     * Reason for call is GroupPage
     */
    @SerializedName("GroupPage")
    GroupPage("GroupPage"),

    /**
     * Reason for call is ForwardNoAnswer
     */
    @SerializedName("ForwardNoAnswer")
    ForwardNoAnswer("ForwardNoAnswer"),

    /**
     * Reason for call is Transferred
     */
    @SerializedName("Transferred")
    Transferred("Transferred"),

    /**
     * Reason for call is Direct
     */
    @SerializedName("Direct")
    Direct("Direct"),

    /**
     * Reason for call is ForwardBusy
     */
    @SerializedName("ForwardBusy")
    ForwardBusy("ForwardBusy"),

    /**
     * Reason for call is ForwardDoNotDisturb
     */
    @SerializedName("ForwardDoNotDisturb")
    ForwardDoNotDisturb("ForwardDoNotDisturb"),

    /**
     * Reason for call is Callback
     */
    @SerializedName("Callback")
    Callback("Callback"),

    /**
     * Reason for call is Unknown
     */
    @SerializedName("Unknown")
    Unknown("Unknown"),

    /**
     * Reason for call is PickedUp
     */
    @SerializedName("PickedUp")
    PickedUp("PickedUp"),

    /**
     * Reason for call is Forwarded
     */
    @SerializedName("Forwarded")
    Forwarded("Forwarded"),

    /**
     * Reason for call is Parked
     */
    @SerializedName("Parked")
    Parked("Parked"),

    /**
     * Reason for call is Conferenced
     */
    @SerializedName("Conferenced")
    Conferenced("Conferenced"),

    /**
     * Reason for call is Recording
     */
    @SerializedName("Recording")
    Recording("Recording"),

    /**
     * Reason for call is Supervision
     */
    @SerializedName("Supervision")
    Supervision("Supervision"),

    /**
     * Reason for call is Intercom
     */
    @SerializedName("Intercom")
    Intercom("Intercom")

}
