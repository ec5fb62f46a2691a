/*
 * Wraps a nullable list of UserPrivilege entries, which Gson reads and writes under the key
 * userPrivilege.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("PrivilegeList")
data class PrivilegeList(
        @Expose 
        @SerializedName("userPrivilege")
        var userPrivilege: List<UserPrivilege>? = null
) : Serializable
