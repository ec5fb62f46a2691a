/*
 * Identifies an NMC meeting to delete by account and id, tagged with @HeaderWsSession and
 * @Wrapper("deleteNMCMeetingRequest").
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderWsSession
@Wrapper("deleteNMCMeetingRequest")
class DeleteNMCMeetingRequest : Serializable {
        @SerializedName("account") @Expose var account : String? = null
        /**
         * The id is a String here, not a number.
         */
        @SerializedName("id") @Expose var id           : String? = null
}
