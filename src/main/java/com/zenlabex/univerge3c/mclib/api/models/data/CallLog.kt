package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallLog")
data class CallLog(

    @Expose
    @SerializedName("callid")
    var callid: Long? = null,

    /**
    Why a call was initiated in the case of voice calls made by the associated caller.
    */
    @Expose
    @SerializedName("reason")
    var reason: CallReason? = null,

    @Expose
    @SerializedName("callLeg")
    var callLeg: Long? = null,

    @Expose
    @SerializedName("receiver")
    var receiver: CallParty? = null,

    /**
    A description of the nature of a call.
    */
    @Expose
    @SerializedName("outcomeText")
    var outcomeText: String? = null,

    @Expose
    @SerializedName("authorizer")
    var authorizer: String? = null,

    /**
    Describes the recording that was made of this call, if any.
    */
    @Expose
    @SerializedName("recordingInfo")
    var recordingInfo: RecordingInfo? = null,

    @Expose
    @SerializedName("intendedReceiver")
    var intendedReceiver: CallParty? = null,

    @Expose
    @SerializedName("resource2")
    var resource2: String? = null,

    /**
    If the call is marked as having been moved to another party, by whom.
    */
    @Expose
    @SerializedName("retrievedByParty")
    var retrievedByParty: CallParty? = null,

    /**
    The time at which the call setup between the two end points was started.
    */
    @Expose
    @SerializedName("startConnectTime")
    var startConnectTime: String? = null,

    @Expose
    @SerializedName("originator")
    var originator: CallParty? = null,

    /**
    The name of the service with which the call is associated.
    */
    @Expose
    @SerializedName("PSTNService")
    var PSTNService: String? = null,

    @Expose
    @SerializedName("resource1")
    var resource1: String? = null,

    /**
    <b>0</b>: Unanswered Call: Zero length <br />             <b>0 · · ·</b> Answered Call: Length in seconds of the call
    */
    @Expose
    @SerializedName("durationSecs")
    var durationSecs: Long? = null,

    @Expose
    @SerializedName("intendedReason")
    var intendedReason: CallReason? = null,

    /**
    The date and time when initial call setup was started.
    */
    @Expose
    @SerializedName("time")
    var time: String? = null,

    /**
    The outcome of the call.
    */
    @Expose
    @SerializedName("outcome")
    var outcome: CallOutcome? = null,

    @Expose
    @SerializedName("account")
    var account: String? = null
) : Serializable
