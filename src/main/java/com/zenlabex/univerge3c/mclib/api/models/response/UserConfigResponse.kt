/*
 * Collects a user configuration reply as five nullable fields that Gson fills from result, status,
 * buddyLists, addressGroupList and info. The result uses UserResult, the same type as in the
 * history, preferred-address and status replies.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressGroupList
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListNames
import com.zenlabex.univerge3c.mclib.api.models.data.UserResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import java.io.Serializable

@Wrapper("userConfigResponse")
class UserConfigResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: UserResult? = null

    @Expose
    @SerializedName("status")
    var status: UserStatus? = null

    /**
     * Holds the buddy list names, decoded into a BuddyListNames from the key buddyLists.
     */
    @Expose
    @SerializedName("buddyLists")
    var buddyLists: BuddyListNames? = null

    @Expose
    @SerializedName("addressGroupList")
    var addressGroupList: AddressGroupList? = null

    /**
     * An extra free-text string that is kept apart from the typed result.
     */
    @Expose
    @SerializedName("info")
    var info: String? = null

}
