/*
 * Decoded reply to creating an instant meeting. Gson fills the added participants, the users that
 * failed, the join URL, the maximum size, the result and the user from their named JSON keys, and
 * leaves null any key the reply omits.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SuccessfulParticipantList
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import java.io.Serializable

@Wrapper("createInstantMeetingResponse")
class CreateInstantMeetingResponse : Serializable {

    @SerializedName("addedParticipants")
    @Expose
    var addedParticipants: SuccessfulParticipantList? = null
    @SerializedName("failedUsers")
    @Expose
    var failedUsers: UserIdList? = null
    @SerializedName("joinURL")
    @Expose
    var joinURL: String? = null
    /**
     * Read as a boxed Int, so a missing key gives null rather than zero, and a number outside the
     * Int range makes Gson fail the parse.
     */
    @SerializedName("maxMeetingSize")
    @Expose
    var maxMeetingSize: Int? = null
    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null
    @SerializedName("user")
    @Expose
    var user: UserId? = null

}
