/*
 * Wraps a single list of message header strings for an offline-message retrieval, held as the
 * StringList model rather than a Kotlin List.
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

@Wrapper("retrieveOfflineMessagesRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class RetrieveOfflineMessagesRequest: Serializable {
    /**
     * Null by default; with Gson's default settings a null field is left out of the JSON entirely.
     * When set, its JSON shape follows StringList's own Gson mapping.
     */
    @SerializedName("messageHeaders")
    @Expose
    var messageHeaders: StringList? = null
}
