/*
 * Wraps a single federated id string read from the JSON key federatedId; it is null when that key
 * is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("FederatedId")
data class FederatedId(

    @Expose
    @SerializedName("federatedId")
    var federatedId: String? = null) : Serializable
