/*
 * Holds the details of one call as read from JSON. Gson maps each property from the key named in
 * its @SerializedName. Every property is nullable and defaults to null, so any key missing from
 * the input leaves that property null. Timestamps stay as raw strings, and nothing here parses or
 * checks them. Call parties, supervision lists and state values are carried as nested model
 * objects.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallInfo")
data class CallInfo(
		@SerializedName("reason") @Expose var reason: CallReason? = null,
		@SerializedName("reasonText") @Expose var reasonText: String? = null,
		@SerializedName("called") @Expose var called: CallParty? = null,
		@SerializedName("callConnectTimestamp") @Expose var callConnectTimestamp: String? = null,
		@SerializedName("parkedAt") @Expose var parkedAt: CallParty? = null,
		@SerializedName("callStateTimestamp") @Expose var callStateTimestamp: String? = null,
		@SerializedName("callType") @Expose var callType: String? = null,
		@SerializedName("monitored") @Expose var monitored: SuperviseCallInfoList? = null,
		@SerializedName("barged") @Expose var barged: SuperviseCallInfoList? = null,
		@SerializedName("recordingStatus") @Expose var recordingStatus: RecordType? = null,
		@SerializedName("workgroupTags") @Expose var workgroupTags: WorkgroupTagList? = null,
		@SerializedName("bargedBy") @Expose var bargedBy: SuperviseCallInfoList? = null,
		@SerializedName("state") @Expose var state: CallState? = null,
		@SerializedName("transferredTo") @Expose var transferredTo: CallParty? = null,
		@SerializedName("monitoredBy") @Expose var monitoredBy: SuperviseCallInfoList? = null,
		@SerializedName("incoming") @Expose var incoming: Boolean? = null,
		@SerializedName("transferredFrom") @Expose var transferredFrom: CallParty? = null,
		@SerializedName("address") @Expose var address: Address? = null,
		@SerializedName("contextAddressLastName") @Expose var contextAddressLastName: String? = null,
		@SerializedName("contextAddressFirstName") @Expose var contextAddressFirstName: String? = null,
		@SerializedName("currentServerTimestamp") @Expose var currentServerTimestamp: String? = null,
		@SerializedName("calledPageGroup") @Expose var calledPageGroup: CallParty? = null,
		@SerializedName("transitionReason") @Expose var transitionReason: CallStateTransitionReason? = null,
		@SerializedName("userDisplayName") @Expose var userDisplayName: String? = null,
		@SerializedName("previousCall") @Expose var previousCall: Int? = null,
		@SerializedName("userName") @Expose var userName: String? = null,
		@SerializedName("forwardedTo") @Expose var forwardedTo: CallParty? = null,
		@SerializedName("actionSource") @Expose var actionSource: CallStateActionSource? = null,
		@SerializedName("call") @Expose var call: Int? = null,
		@SerializedName("connected") @Expose var connected: CallPartyList? = null,
		@SerializedName("caller") @Expose var caller: CallParty? = null,
		@SerializedName("stateText") @Expose var stateText: String? = null,
		@SerializedName("forwardedFrom") @Expose var forwardedFrom: CallParty? = null,
		@SerializedName("primaryAddress") @Expose var primaryAddress: CallParty? = null,
		@SerializedName("localIdentity") @Expose var localIdentity: CallParty? = null
) : Serializable
