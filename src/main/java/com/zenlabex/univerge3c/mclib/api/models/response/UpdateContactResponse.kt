/*
 * Describes a contact update as the buddy-list result, the session id, the user, the updated
 * contact and an error string, each mapped by Gson from its own key. Every field starts as null
 * and is set only when its key appears.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyContact
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * UpdateContact response.
 *
 */
@Wrapper("updateContactResponse")
class UpdateContactResponse : Serializable {

    @SerializedName("result")
    @Expose
    var result: BuddyListResult? = null

    /**
     * A nullable Long lets an absent userSessionId stay null instead of becoming zero.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("updatedContact")
    @Expose
    var updatedContact: BuddyContact? = null

    /**
     * A free-text error string that is independent of result, so it can be null while result is
     * set, and the reverse.
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

}
