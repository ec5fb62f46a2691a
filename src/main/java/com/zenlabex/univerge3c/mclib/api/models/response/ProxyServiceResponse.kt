/*
 * Holds the fields of a proxy service reply as plain nullable properties, each tied to its JSON
 * key through Gson's @SerializedName so that a parsed object keeps the server's names.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ProxyResult
import java.io.Serializable

@Wrapper("proxyServiceResponse")
class ProxyServiceResponse:Serializable {
    @Expose
    @SerializedName("action")
    var action: String? = null

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("port")
    var port: Long? = null

    @Expose
    @SerializedName("response")
    var response: String? = null

    /**
     * Java serialization of this object also serializes the nested ProxyResult, so that type has
     * to be Serializable too.
     */
    @Expose
    @SerializedName("result")
    var result: ProxyResult? = null

    @Expose
    @SerializedName("server")
    var server: String? = null
}
