/*
 * Names a new buddy list and its owner, tagged with three header annotations and
 * @Wrapper("createUserBuddyListRequest"). Both fields are nullable and mapped by Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("createUserBuddyListRequest")
class CreateUserBuddyListRequest : Serializable {
        @SerializedName("buddyListName") @Expose var buddyListName     : String?   = null
        /**
         * The owner is a UserId object, not a string.
         */
        @SerializedName("buddyListOwner") @Expose var buddyListOwner   : UserId?   = null
}
