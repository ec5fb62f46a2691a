/*
 * Holds the reply to adding buddy list entries; Gson fills each nullable property from its
 * serialized key, so a partial reply yields a partly null object rather than an error.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListContainer
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("addUserBuddyListEntryResponse")
class AddUserBuddyListEntryResponse : Serializable {
    /**
     * Null both when the key is missing and when the reply sends JSON null, so callers cannot tell
     * those cases apart here.
     */
    @SerializedName("entriesAdded")
    @Expose
    var entriesAdded: BuddyListContainer? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("result")
    @Expose
    var result: BuddyListResult? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Parsing fails if this number has a fraction or exceeds the Long range.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
