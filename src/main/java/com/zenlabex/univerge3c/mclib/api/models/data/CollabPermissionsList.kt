package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Contains list of permissions.
 */

@Wrapper("CollabPermissionsList")
data class CollabPermissionsList (

    /**
     * The collaboration permissions of the user.
     */


    @Expose

    @SerializedName("permissions")
    var permissions: List<CollabPermissions>? = null

): Serializable
