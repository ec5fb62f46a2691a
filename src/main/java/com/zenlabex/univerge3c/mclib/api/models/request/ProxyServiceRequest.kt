/*
 * Carries server, port, service, action, credentials and body values for a proxy service request;
 * unlike most requests here it has no header annotation, only @Wrapper.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * ProxyServiceRequest
 *
 */
@Wrapper("proxyServiceRequest")
class ProxyServiceRequest : Serializable {

    @Expose
    @SerializedName("action")
    var action: String? = null

    @Expose
    @SerializedName("body")
    var body: String? = null

    /**
     * credentials is a plain String that Gson writes as given.
     */
    @Expose
    @SerializedName("credentials")
    var credentials: String? = null

    @Expose
    @SerializedName("port")
    var port: Long? = null

    @Expose
    @SerializedName("server")
    var server: String? = null

    @Expose
    @SerializedName("service")
    var service: String? = null

}
