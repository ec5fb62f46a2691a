package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Represent the client-type and application specific information
 */

@Wrapper("ClientInfo")
data class ClientInfo(
    /**
     * The application version of the client.
     */

    @Expose

    @SerializedName("appVersion")
    var appVersion: String? = null,

    /**
     * The ipAddress of the connected client.
     */


    @Expose

    @SerializedName("ipAddress")
    var ipAddress: String? = null,

    /**
     * The client type.
     */


    @Expose

    @SerializedName("type")
    var type: ClientTypes? = null,

    /**
     * The friendly name of the client.
     */


    @Expose

    @SerializedName("friendlyName")
    var friendlyName: String? = null


) : Serializable
