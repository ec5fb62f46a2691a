package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResult
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("findGroupChatRoomsResponse")
class FindGroupChatRoomsResponse : Serializable {
    /**
     * Get userSessionId
     *
     * @return
     */
    /**
     * Set userSessionId
     *
     * @param userSessionId
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    /**
     * Get user
     *
     * @return
     */
    /**
     * Set user
     *
     * @param user
     */
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Get result
     *
     * @return
     */
    /**
     * Set result
     *
     * @param result
     */
    @SerializedName("result")
    @Expose
    var result: MonitoringResult? = null

    /**
     * Get chatRooms
     *
     * @return
     */
    /**
     * Set chatRooms
     *
     * @param chatRooms
     */
    @SerializedName("chatRooms")
    @Expose
    var chatRooms: StringList? = null
}
