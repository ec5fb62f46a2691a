package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Call state
 */
enum class CallState(val value: String)
{

    /**
     * State is OnHold
     */
    @SerializedName("OnHold")
    OnHold("OnHold"),

    /**
     * State is Preempted
     */
    @SerializedName("Preempted")
    Preempted("Preempted"),

    /**
     * State is Connected
     */
    @SerializedName("Connected")
    Connected("Connected"),

    /**
     * State is Busy
     */
    @SerializedName("Busy")
    Busy("Busy"),

    /**
     * State is Failed
     */
    @SerializedName("Failed")
    Failed("Failed"),

    /**
     * State is Unholding
     */
    @SerializedName("Unholding")
    Unholding("Unholding"),

    /**
     * State is Holding
     */
    @SerializedName("Holding")
    Holding("Holding"),

    /**
     * State is Dialing
     */
    @SerializedName("Dialing")
    Dialing("Dialing"),

    /**
     * State is Dialtone
     */
    @SerializedName("Dialtone")
    Dialtone("Dialtone"),

    /**
     * State is Connecting
     */
    @SerializedName("Connecting")
    Connecting("Connecting"),

    /**
     * State is Disconnected
     */
    @SerializedName("Disconnected")
    Disconnected("Disconnected"),

    /**
     * State is Transferring
     */
    @SerializedName("Transferring")
    Transferring("Transferring"),

    /**
     * State is Unknown
     */
    @SerializedName("Unknown")
    Unknown("Unknown"),

    /**
     * State is Ringing
     */
    @SerializedName("Ringing")
    Ringing("Ringing"),

    /**
     * State is Parked
     */
    @SerializedName("Parked")
    Parked("Parked"),

    /**
     * State is Proceeding
     */
    @SerializedName("Proceeding")
    Proceeding("Proceeding")
}
