/*
 * Request model whose only field, settingNames, is a StringList rather than a plain Kotlin list,
 * so callers must build that type; tagged with HeaderWsSession and the Wrapper name
 * getSystemSettingRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@HeaderWsSession
@Wrapper("getSystemSettingRequest")
class GetSystemSettingRequest : Serializable {
    @Expose
    @SerializedName("settingNames")
    var settingNames: StringList? = null
}
