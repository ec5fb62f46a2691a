/*
 * Holds one decoded server event for Gson. Each property is a nullable slot bound by
 * @SerializedName to one JSON key. After parsing, only the slots whose keys appeared in the
 * payload are non-null, and callers find the event kind by checking which slot is filled. For
 * example, {"callInfoEvent":{...}} gives an Event whose callInfoEvent is set while every other
 * property stays null. Gson's default reflective adapter skips keys it does not recognise, and the
 * class itself neither validates nor clears any slot.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Because Event is Serializable, Java serialization also writes every nested event object that is
 * non-null. Each of those types must therefore be Serializable too, or writeObject throws
 * NotSerializableException.
 */
@Wrapper("Event")
class Event : Serializable {

    /**
     * User Related events
     */
    @SerializedName("userPresenceChangedEvent")
    @Expose
    var userPresenceChangedEvent: UserPresenceChangedEvent? = null

    /**
     * This is bound to a different key from userPresenceChangedEvent, so a payload may fill
     * either, both or neither, and the two are never merged.
     */
    @SerializedName("presenceChangedEvent")
    @Expose
    var presenceChangedEvent: PresenceChangedEvent? = null

    @SerializedName("userSessionsLostEvent")
    @Expose
    var userSessionsLostEvent: UserSessionsLostEvent? = null

    @SerializedName("userDetailsChangedEvent")
    @Expose
    var userDetailsChangedEvent: UserDetailsChangedEvent? = null

    @SerializedName("userSessionClosedEvent")
    @Expose
    var userSessionClosedEvent: UserSessionClosedEvent? = null

    @SerializedName("userCreatedEvent")
    @Expose
    var userCreatedEvent: UserCreatedEvent? = null

    @SerializedName("userDeletedEvent")
    @Expose
    var userDeletedEvent: UserDeletedEvent? = null

    @SerializedName("buddyListGroupChangedEvent")
    @Expose
    var buddyListGroupChangedEvent: BuddyListGroupChangedEvent? = null

    @SerializedName("contactDetailsUpdateEvent")
    @Expose
    var contactDetailsUpdateEvent: ContactDetailsUpdateEvent? = null

    /**
     * Live Messaging Related Events
     */

    @SerializedName("IMServerStatusUpdateEvent")
    @Expose
    var IMServerStatusUpdateEvent: IMServerStatusUpdateEvent? = null

    /**
     * Gson matches keys case-sensitively, and the property above is bound to a key beginning with
     * a capital "IM". A payload spelling it imServerStatusUpdateEvent would therefore leave that
     * property null.
     */
    @SerializedName("newChatSessionEvent")
    @Expose
    var newChatSessionEvent: NewChatSessionEvent? = null

    @SerializedName("newChatTextEvent")
    @Expose
    var newChatTextEvent: NewChatTextEvent? = null

    @SerializedName("chatSessionStatusUpdateEvent")
    @Expose
    var chatSessionStatusUpdateEvent: ChatSessionStatusUpdateEvent? = null

    @SerializedName("zoneChangedEvent")
    @Expose
    var zoneChangedEvent: ZoneChangedEvent? = null

    @SerializedName("federatedPresenceSubscriptionEvent")
    @Expose
    var federatedPresenceSubscriptionEvent: FederatedPresenceSubscriptionEvent? = null


    @SerializedName("newBuddyListEntryEvent")
    @Expose
    var newBuddyListEntryEvent: NewBuddyListEntryEvent? = null


    @SerializedName("capabilitiesChangedEvent")
    @Expose
    var capabilitiesChangedEvent: CapabilitiesChangedEvent? = null


    /**
     * MC Lib Events
     */

    @SerializedName("smpDetailsChangedEvent")
    @Expose
    var smpDetailsChangedEvent: SmpDetailsChangedEvent? = null

    @SerializedName("forwardingUpdateEvent")
    @Expose
    var forwardingUpdateEvent: ForwardingUpdateEvent? = null

    @SerializedName("useConnectionEvent")
    @Expose
    var useConnectionEvent: UseConnectionEvent? = null

    @SerializedName("deleteConnectionEvent")
    @Expose
    var deleteConnectionEvent: DeleteConnectionEvent? = null

    @SerializedName("createConnectionEvent")
    @Expose
    var createConnectionEvent: CreateConnectionEvent? = null

    @SerializedName("federatedConfigChangedEvent")
    @Expose
    var federatedConfigChangedEvent: FederatedConfigChangedEvent? = null

    @SerializedName("callInfoEvent")
    @Expose
    var callInfoEvent: CallInfoEvent? = null

    @SerializedName("lostCallControlEvent")
    @Expose
    var lostCallControlEvent: LostCallControlEvent? = null

    @SerializedName("terminalLostEvent")
    @Expose
    var terminalLostEvent: TerminalLostEvent? = null

    @SerializedName("workgroupCallInfoEvent")
    @Expose
    var workgroupCallInfoEvent: WorkgroupCallInfoEvent? = null

    @SerializedName("configObjectChangedEvent")
    @Expose
    var configObjectChangedEvent: ConfigObjectChangedEvent? = null

    @SerializedName("configObjectPrivilegeChangedEvent")
    @Expose
    var configObjectPrivilegeChangedEvent: ConfigObjectPrivilegeChangedEvent? = null

    /**
     * The key has a lowercase "config" after "collab", and Gson matches it exactly, so a payload
     * using collabConfigObjectChangedEvent would not bind here.
     */
    @SerializedName("collabconfigObjectChangedEvent")
    @Expose
    var collabconfigObjectChangedEvent: CollabconfigObjectChangedEvent? = null

    @SerializedName("chatSessionEndedEvent")
    @Expose
    var chatSessionEndedEvent: ChatSessionEndedEvent? = null

    @SerializedName("groupChatMessageEvent")
    @Expose
    var groupChatMessageEvent: GroupChatMessageEvent? = null

    @SerializedName("groupChatInviteEvent")
    @Expose
    var groupChatInviteEvent: GroupChatInviteEvent? = null

    @SerializedName("groupChatParticipantStatusEvent")
    @Expose
    var groupChatParticipantStatusEvent: GroupChatParticipantStatusEvent? = null

    @SerializedName("receivedTextChatEvent")
    @Expose
    var receivedTextChatEvent: ReceivedTextChatEvent? = null

    @SerializedName("monitorPrivilegeEvent")
    @Expose
    var monitorPrivilegeEvent: MonitorPrivilegeEvent? = null

    @SerializedName("mediaControlRecordEvent")
    @Expose
    var mediaControlRecordEvent: MediaControlRecordEvent? = null

    @SerializedName("mediaControlSpeechEvent")
    @Expose
    var mediaControlSpeechEvent: MediaControlSpeechEvent? = null

    @SerializedName("mediaControlPlayEvent")
    @Expose
    var mediaControlPlayEvent: MediaControlPlayEvent? = null

    @SerializedName("mediaControlCollectEvent")
    @Expose
    var mediaControlCollectEvent: MediaControlCollectEvent? = null

    @SerializedName("messageWaitingEvent")
    @Expose
    var messageWaitingEvent: MessageWaitingEvent? = null


    @SerializedName("searchResultsUpdateEvent")
    @Expose
    var searchResultsUpdateEvent: SearchResultsUpdateEvent? = null


    /**
     * This property and hotDeskingLogoffEvent share the HotDeskingOperationEvent type. Login and
     * logoff are told apart only by which of the two properties is non-null, not by the object's
     * type.
     */
    @SerializedName("hotDeskingLoginEvent")
    @Expose
    var hotDeskingLoginEvent: HotDeskingOperationEvent? = null


    @SerializedName("hotDeskingLogoffEvent")
    @Expose
    var hotDeskingLogoffEvent: HotDeskingOperationEvent? = null

}
