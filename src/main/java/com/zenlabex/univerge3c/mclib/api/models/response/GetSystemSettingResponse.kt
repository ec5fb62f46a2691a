/*
 * Models the reply to a system-setting request as a result and the settings list; Gson fills each
 * one from its JSON key and leaves it null if the key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import com.zenlabex.univerge3c.mclib.api.models.data.SystemSettingList
import java.io.Serializable

@Wrapper("getSystemSettingResponse")
class GetSystemSettingResponse: Serializable {

    @SerializedName("result")
    @Expose
    var result: ConfigResult? = null

    @SerializedName("settings")
    @Expose
    var settings: SystemSettingList? = null

}
