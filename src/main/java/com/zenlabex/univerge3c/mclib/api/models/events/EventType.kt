/*
 * Lists the event type names as enum constants whose name, JSON name and value string are the same
 * text, so Gson can turn an event type string from JSON into a constant and back. Gson maps each
 * constant through its @SerializedName, and that match is case-sensitive. With Gson's default enum
 * handling, a string that matches no constant deserializes to null instead of failing. The value
 * property gives the same text to code that builds strings or compares raw data without going
 * through Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.SerializedName

enum class EventType(val value: String) {
    /**
     * Declaration order fixes each constant's ordinal and the order of values(), so appending a
     * constant is safer than inserting one if any caller relies on ordinals. Java serialization of
     * enums writes the name, so it is not affected by order.
     */
    @SerializedName("capabilitiesChangedEventType")
    capabilitiesChangedEventType("capabilitiesChangedEventType"),

    @SerializedName("newChatTextEventType")
    newChatTextEventType("newChatTextEventType"),

    @SerializedName("contactDetailsUpdateEventType")
    contactDetailsUpdateEventType("contactDetailsUpdateEventType"),

    /**
     * This wire name starts with upper-case "IM" and ends in "UpdateType" without "Event", unlike
     * most of the others. It must be written exactly like this because matching is case-sensitive.
     */
    @SerializedName("IMServerStatusUpdateType")
    IMServerStatusUpdateType("IMServerStatusUpdateType"),

    @SerializedName("smpDetailsChangedEventType")
    smpDetailsChangedEventType("smpDetailsChangedEventType"),

    @SerializedName("chatSessionEndedEventType")
    chatSessionEndedEventType("chatSessionEndedEventType"),

    @SerializedName("userDeletedEventType")
    userDeletedEventType("userDeletedEventType"),

    @SerializedName("newChatSessionEventType")
    newChatSessionEventType("newChatSessionEventType"),

    @SerializedName("searchResultsUpdateEventType")
    searchResultsUpdateEventType("searchResultsUpdateEventType"),

    @SerializedName("collabConfigObjectChangedEventType")
    collabConfigObjectChangedEventType("collabConfigObjectChangedEventType"),

    @SerializedName("mediaControlSpeechEventType")
    mediaControlSpeechEventType("mediaControlSpeechEventType"),

    /**
     * none is an ordinary constant and comes back only when the JSON string is "none". A missing
     * or unknown type gives null, not none.
     */
    @SerializedName("none")
    none("none"),

    @SerializedName("chatSessionStatusUpdateEventType")
    chatSessionStatusUpdateEventType("chatSessionStatusUpdateEventType"),

    @SerializedName("federatedConfigChangedEventType")
    federatedConfigChangedEventType("federatedConfigChangedEventType"),

    @SerializedName("groupChatMessageEventType")
    groupChatMessageEventType("groupChatMessageEventType"),

    @SerializedName("federatedPresenceSubscriptionEventType")
    federatedPresenceSubscriptionEventType("federatedPresenceSubscriptionEventType"),

    @SerializedName("mediaControlRecordEventType")
    mediaControlRecordEventType("mediaControlRecordEventType"),

    @SerializedName("messageWaitingEventType")
    messageWaitingEventType("messageWaitingEventType"),

    @SerializedName("receivedTextChatEventType")
    receivedTextChatEventType("receivedTextChatEventType"),

    @SerializedName("lostCallControlEventType")
    lostCallControlEventType("lostCallControlEventType"),

    @SerializedName("userCreatedEventType")
    userCreatedEventType("userCreatedEventType"),

    @SerializedName("groupChatParticipantStatusEventType")
    groupChatParticipantStatusEventType("groupChatParticipantStatusEventType"),

    @SerializedName("terminalLostEventType")
    terminalLostEventType("terminalLostEventType"),

    @SerializedName("userDetailsChangedEventType")
    userDetailsChangedEventType("userDetailsChangedEventType"),

    @SerializedName("useConnectionEventType")
    useConnectionEventType("useConnectionEventType"),

    @SerializedName("buddyListGroupChangedEventType")
    buddyListGroupChangedEventType("buddyListGroupChangedEventType"),

    @SerializedName("presenceChangedEventType")
    presenceChangedEventType("presenceChangedEventType"),

    @SerializedName("configObjectChangedEventType")
    configObjectChangedEventType("configObjectChangedEventType"),

    @SerializedName("monitorPrivilegeEventType")
    monitorPrivilegeEventType("monitorPrivilegeEventType"),

    @SerializedName("hotDeskingOperationEventType")
    hotDeskingOperationEventType("hotDeskingOperationEventType"),

    @SerializedName("userSessionClosedEventType")
    userSessionClosedEventType("userSessionClosedEventType"),

    @SerializedName("groupChatInviteEventType")
    groupChatInviteEventType("groupChatInviteEventType"),

    @SerializedName("configObjectPrivilegeChangedEventType")
    configObjectPrivilegeChangedEventType("configObjectPrivilegeChangedEventType"),

    @SerializedName("newBuddyListEntryEventType")
    newBuddyListEntryEventType("newBuddyListEntryEventType"),

    @SerializedName("userSessionsLostEventType")
    userSessionsLostEventType("userSessionsLostEventType"),

    @SerializedName("deleteConnectionEventType")
    deleteConnectionEventType("deleteConnectionEventType"),

    @SerializedName("workgroupCallInfoEventType")
    workgroupCallInfoEventType("workgroupCallInfoEventType"),

    @SerializedName("callInfoEventType")
    callInfoEventType("callInfoEventType"),

    @SerializedName("mediaControlPlayEventType")
    mediaControlPlayEventType("mediaControlPlayEventType"),

    @SerializedName("mediaControlCollectEventType")
    mediaControlCollectEventType("mediaControlCollectEventType"),

    @SerializedName("zoneChangedEventType")
    zoneChangedEventType("zoneChangedEventType"),

    @SerializedName("createConnectionEventType")
    createConnectionEventType("createConnectionEventType"),

    @SerializedName("forwardingUpdateEventType")
    forwardingUpdateEventType("forwardingUpdateEventType"),

    /**
     * This is the last constant and has no trailing comma, so a constant added after it needs a
     * comma placed before it.
     */
    @SerializedName("userPresenceChangedEventType")
    userPresenceChangedEventType("userPresenceChangedEventType")
}
