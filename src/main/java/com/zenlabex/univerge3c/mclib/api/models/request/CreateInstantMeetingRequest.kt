/*
 * Describes an instant meeting to create, with its title, description, participants and an
 * invitation flag. It is tagged with @HeaderUserID, @HeaderUserSession, @HeaderWsSession and
 * @Wrapper("createInstantMeetingRequest"), and every field is nullable and starts as null.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MeetingParticipantList
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("createInstantMeetingRequest")
class CreateInstantMeetingRequest : Serializable {
        @SerializedName("description") @Expose var description                        : String?                               = null
        /**
         * Participants are wrapped in a MeetingParticipantList object rather than a plain list.
         */
        @SerializedName("participants") @Expose var participants                      : MeetingParticipantList?         = null
        /**
         * Nullable, so an unset flag stays distinct from an explicit false.
         */
        @SerializedName("sendInvitations") @Expose var sendInvitations                : Boolean?                             = null
        @SerializedName("title") @Expose var title                                     : String?                               = null
}
