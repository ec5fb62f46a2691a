/*
 * Describes a configuration object change: the object, the operation, the object type, a second
 * modified object and a list under usersWithRights. Gson fills each nullable field from its JSON
 * key, leaving absent ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectTypes
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import java.io.Serializable

@Wrapper("configObjectChangedEvent")
class ConfigObjectChangedEvent : Serializable {
    @SerializedName("configObject")
    @Expose
    var configObject: ConfigObject? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("configObjectOperation")
    @Expose
    var configObjectOperation: ConfigObjectOperation? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("configObjectType")
    @Expose
    var configObjectType: ConfigObjectTypes? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Same ConfigObject type as configObject but a separate key, so both can arrive in one event
     * and either can be null on its own.
     */
    @SerializedName("modifiedConfigObject")
    @Expose
    var modifiedConfigObject: ConfigObject? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Null means the key was absent, which differs from an empty list sent in the payload.
     */
    @SerializedName("usersWithRights")
    @Expose
    var usersWithRights: UserIdList? = null
        get() = field
        set(_value) {
            field = _value
        }
}
