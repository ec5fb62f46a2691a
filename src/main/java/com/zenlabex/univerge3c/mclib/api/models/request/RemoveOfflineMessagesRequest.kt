/*
 * Lists the offline message headers to remove in a single-field Gson model; leaving the StringList
 * null means that, under Gson's default settings, no messageHeaders key is written.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "removeOfflineMessagesRequest")
class RemoveOfflineMessagesRequest : Serializable {

    @SerializedName("messageHeaders")
    @Expose
    var messageHeaders: StringList? = null
}
