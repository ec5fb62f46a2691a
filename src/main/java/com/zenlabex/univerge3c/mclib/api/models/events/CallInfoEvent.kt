/*
 * Models a single call notification as a flat set of nullable properties. Gson fills these by
 * reflection from the keys in each SerializedName, writing the backing fields directly, so the
 * pass-through accessors play no part in parsing. No property is computed from another, and a
 * caller chooses which to read together, such as state with stateText or reason with reasonText.
 * Keys missing from the payload stay null, so every reader must null-check. Because the class is
 * Serializable, Java serialization of an instance needs every non-null nested value to be
 * serializable too.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.CallPartyList
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.CallState
import com.zenlabex.univerge3c.mclib.api.models.data.CallStateActionSource
import com.zenlabex.univerge3c.mclib.api.models.data.CallStateTransitionReason
import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.api.models.data.SuperviseCallInfoList
import com.zenlabex.univerge3c.mclib.api.models.data.WorkgroupTagList
import java.io.Serializable

@Wrapper("callInfoEvent")
class CallInfoEvent : Serializable {
    @SerializedName("actionSource")
    @Expose
    var actionSource: CallStateActionSource? = null
        get() = field
        set(_value) {
            // The setters here and below store the value unchanged: they do no validation,
            // conversion or change notification.
            field = _value
        }

    @SerializedName("address")
    @Expose
    var address: Address? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * barged, bargedBy, monitored and monitoredBy share the SuperviseCallInfoList type and differ
     * only by key. Renaming a Kotlin property is harmless for JSON, but editing a SerializedName
     * string silently moves data to another field.
     */
    @SerializedName("barged")
    @Expose
    var barged: SuperviseCallInfoList? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("bargedBy")
    @Expose
    var bargedBy: SuperviseCallInfoList? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Deserialized as Int, so a fractional number or one beyond Int range makes Gson throw instead
     * of returning null.
     */
    @SerializedName("call")
    @Expose
    var call: Int? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * All three timestamps are kept as raw text and are not parsed here, so any format passes
     * through; parse them before comparing or doing arithmetic.
     */
    @SerializedName("callConnectTimestamp")
    @Expose
    var callConnectTimestamp: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("callStateTimestamp")
    @Expose
    var callStateTimestamp: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("callType")
    @Expose
    var callType: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("called")
    @Expose
    var called: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("calledPageGroup")
    @Expose
    var calledPageGroup: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("caller")
    @Expose
    var caller: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Unlike the other party fields, which each hold one CallParty, connected holds a
     * CallPartyList, so it can name several parties.
     */
    @SerializedName("connected")
    @Expose
    var connected: CallPartyList? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("contextAddressFirstName")
    @Expose
    var contextAddressFirstName: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("contextAddressLastName")
    @Expose
    var contextAddressLastName: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("currentServerTimestamp")
    @Expose
    var currentServerTimestamp: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("forwardedFrom")
    @Expose
    var forwardedFrom: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("forwardedTo")
    @Expose
    var forwardedTo: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Nullable Boolean with three states: true, false, or null when the key is absent; treating
     * null as false hides a missing value.
     */
    @SerializedName("incoming")
    @Expose
    var incoming: Boolean? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("localIdentity")
    @Expose
    var localIdentity: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("monitored")
    @Expose
    var monitored: SuperviseCallInfoList? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("monitoredBy")
    @Expose
    var monitoredBy: SuperviseCallInfoList? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("parkedAt")
    @Expose
    var parkedAt: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Same Int type as call, so the two can be compared directly; either may be null independently
     * of the other.
     */
    @SerializedName("previousCall")
    @Expose
    var previousCall: Int? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("primaryAddress")
    @Expose
    var primaryAddress: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("reason")
    @Expose
    var reason: CallReason? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Free text kept beside the typed reason and not derived from it, so the two can disagree or
     * be null separately.
     */
    @SerializedName("reasonText")
    @Expose
    var reasonText: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("recordingStatus")
    @Expose
    var recordingStatus: RecordType? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("state")
    @Expose
    var state: CallState? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Plain text next to the typed state; nothing here keeps it in step with state.
     */
    @SerializedName("stateText")
    @Expose
    var stateText: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("transferredFrom")
    @Expose
    var transferredFrom: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("transferredTo")
    @Expose
    var transferredTo: CallParty? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("transitionReason")
    @Expose
    var transitionReason: CallStateTransitionReason? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("userDisplayName")
    @Expose
    var userDisplayName: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * userName and userDisplayName come from separate keys and neither is filled from the other.
     */
    @SerializedName("userName")
    @Expose
    var userName: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("workgroupTags")
    @Expose
    var workgroupTags: WorkgroupTagList? = null
        get() = field
        set(_value) {
            field = _value
        }
}
