package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyStatusList
import com.zenlabex.univerge3c.mclib.api.models.data.UserResult

import java.io.Serializable

/**
 * Response to searchUsers request. Contains success or failure result and the list of matching users.
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 */
@Wrapper("searchUsersResponse")
class SearchUsersResponse : Serializable {

    /**
     * List of discovered user.
     */
    @SerializedName("buddyList")
    @Expose
    var buddyList: BuddyStatusList? = null


    /**
     * Additional information about the request.
     */
    @SerializedName("info")
    @Expose
    var info: String? = null

    /**
     * The success or failure result of the request.
     */
    @SerializedName("result")
    @Expose
    var result: UserResult? = null

}
