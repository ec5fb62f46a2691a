/*
 * Holds the details of a configuration object's privilege change, namely object name, operation,
 * type, new privilege and user, as a Gson-mapped, Java-serializable model whose properties start
 * null and stay null when their JSON key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectTypes
import com.zenlabex.univerge3c.mclib.api.models.data.Privilege
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("configObjectPrivilegeChangedEvent")
class ConfigObjectPrivilegeChangedEvent : Serializable {
    @SerializedName("configObjectName")
    @Expose
    var configObjectName: String? = null

    @SerializedName("configObjectOperation")
    @Expose
    var configObjectOperation: ConfigObjectOperation? = null

    @SerializedName("configType")
    @Expose
    var configType: ConfigObjectTypes? = null

    @SerializedName("newPrivilege")
    @Expose
    var newPrivilege: Privilege? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null
}
