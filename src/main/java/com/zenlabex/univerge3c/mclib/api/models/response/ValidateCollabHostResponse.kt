/*
 * Holds a collaboration-host check as a ValidateCollabHostResult and two string lists that Gson
 * reads from nonHostUsers and deletedUsers, with each list null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.ValidateCollabHostResult
import java.io.Serializable

@Wrapper("validateCollabHostResponse")
class ValidateCollabHostResponse : Serializable {
    @SerializedName("result")
    @Expose
    var result: ValidateCollabHostResult? = null

    /**
     * Users that the reply lists under nonHostUsers, kept as raw strings in a StringList.
     */
    @SerializedName("nonHostUsers")
    @Expose
    var nonHostUsers: StringList? = null

    @SerializedName("deletedUsers")
    @Expose
    var deletedUsers: StringList? = null
}
