/*
 * Models a forwarding-profile listing request keyed by one ConfigObject; unlike the other requests
 * here it carries no header annotation at all, only @Wrapper, and its one field starts null.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import java.io.Serializable

/**
 * 設定オブジェクトの着信転送設定取得要求
 */
@Wrapper("listObjectForwardingProfilesRequest")
class ListObjectForwardingProfilesRequest : Serializable {

    @SerializedName("configObject")
    @Expose
    var configObject: ConfigObject? = null

}
