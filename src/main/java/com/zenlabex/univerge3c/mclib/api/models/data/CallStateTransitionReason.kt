package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Call state transition reason
 */
enum class CallStateTransitionReason(val value: String)
{

    /**
     * Call state transitionReason is ReleaseDroppedFromConference
     */
    @SerializedName("ReleaseDroppedFromConference")
    ReleaseDroppedFromConference("ReleaseDroppedFromConference"),

    /**
     * Callstate transitionReason is DropReceiverRedirectedToVM
     */
    @SerializedName("DropReceiverRedirectedToVM")
    DropReceiverRedirectedToVM("DropReceiverRedirectedToVM"),

    /**
     * Call state tranitionReason is FailedInvalidAddress
     */
    @SerializedName("FailedInvalidAddress")
    FailedInvalidAddress("FailedInvalidAddress"),

    /**
     * Callstate transitionReason is ReleaseConferenceCompleted
     */
    @SerializedName("ReleaseConferenceCompleted")
    ReleaseConferenceCompleted("ReleaseConferenceCompleted"),

    /**
     * Callstate transitionReason is UnHoldReceiver
     */
    @SerializedName("UnHoldReceiver")
    UnHoldReceiver("UnHoldReceiver"),

    /**
     * Callstate transitionReason is ReleaseParkCompleted
     */
    @SerializedName("ReleaseParkCompleted")
    ReleaseParkCompleted("ReleaseParkCompleted"),

    /**
     * Callstate transitionReason is HoldReceiver
     */
    @SerializedName("HoldReceiver")
    HoldReceiver("HoldReceiver"),

    /**
     * Callstate transitionReason is Unknown
     */
    @SerializedName("Unknown")
    Unknown("Unknown"),

    /**
     * Callstate transitionReason is ReleaseMaxDuration
     */
    @SerializedName("ReleaseMaxDuration")
    ReleaseMaxDuration("ReleaseMaxDuration"),

    /**
     * Callstate transitionReason is Release
     */
    @SerializedName("Release")
    Release("Release"),

    /**
     * Callstate transitionReason is FailedNoResources
     */
    @SerializedName("FailedNoResources")
    FailedNoResources("FailedNoResources"),

    /**
     * Callstate transitionReason is DropReceiverAnsweredElseWhere
     */
    @SerializedName("DropReceiverAnsweredElseWhere")
    DropReceiverAnsweredElseWhere("DropReceiverAnsweredElseWhere"),

    /**
     * Callstate transitionReason is Failed
     */
    @SerializedName("Failed")
    Failed("Failed"),

    /**
     * Callstate transitionReason is DropReceiver
     */
    @SerializedName("DropReceiver")
    DropReceiver("DropReceiver"),

    /**
     * Callstate transitionReason is DropMobilityPreConfirmation
     */
    @SerializedName("DropMobilityPreConfirmation")
    DropMobilityPreConfirmation("DropMobilityPreConfirmation"),

    /**
     * Callstate transitionReason is DropInitiator
     */
    @SerializedName("DropInitiator")
    DropInitiator("DropInitiator"),

    /**
     * Callstate transitionReason is ParkedPartySide
     */
    @SerializedName("ParkedPartySide")
    ParkedPartySide("ParkedPartySide"),

    /**
     * Callstate transitionReason is DropReceiverRedirectedElseWhere
     */
    @SerializedName("DropReceiverRedirectedElseWhere")
    DropReceiverRedirectedElseWhere("DropReceiverRedirectedElseWhere"),

    /**
     * Callstate transitionReason is DropInitiatorRejectedHere
     */
    @SerializedName("DropInitiatorRejectedHere")
    DropInitiatorRejectedHere("DropInitiatorRejectedHere"),

    /**
     * Callstate transitionReason is ParkedHereSide
     */
    @SerializedName("ParkedHereSide")
    ParkedHereSide("ParkedHereSide"),

    /**
     * Callstate transitionReason is ReleasePickupCompleted
     */
    @SerializedName("ReleasePickupCompleted")
    ReleasePickupCompleted("ReleasePickupCompleted"),

    /**
     * Callstate transitionReason is HoldInitiator
     */
    @SerializedName("HoldInitiator")
    HoldInitiator("HoldInitiator"),

    /**
     * Callstate transitionReason is DropReceiverRejectedElseWhere
     */
    @SerializedName("DropReceiverRejectedElseWhere")
    DropReceiverRejectedElseWhere("DropReceiverRejectedElseWhere"),

    /**
     * Callstate transitionReason is UnHoldInitiator
     */
    @SerializedName("UnHoldInitiator")
    UnHoldInitiator("UnHoldInitiator"),

    /**
     * Callstate transitionReason is FailedNoPermission
     */
    @SerializedName("FailedNoPermission")
    FailedNoPermission("FailedNoPermission"),

    /**
     * Callstate transitionReason is FailedUnresolvedAddress
     */
    @SerializedName("FailedUnresolvedAddress")
    FailedUnresolvedAddress("FailedUnresolvedAddress"),

    /**
     * Callstate transitionReason is None
     */
    @SerializedName("None")
    None("None"),

    /**
     * Callstate transitionReason is ReleaseTransferCompleted
     */
    @SerializedName("ReleaseTransferCompleted")
    ReleaseTransferCompleted("ReleaseTransferCompleted")
}
