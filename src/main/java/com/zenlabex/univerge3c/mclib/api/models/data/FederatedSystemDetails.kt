/*
 * Holds one federated system's title, type, domain and prefix as a Gson-mapped, Java-serializable
 * record. Each property binds only to the exact JSON key in its @SerializedName, and a key missing
 * from the input leaves that property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("FederatedSystemDetails")
data class FederatedSystemDetails (
    @SerializedName("federatedTitle")
    @Expose
    var federatedTitle: String? = null,

    @SerializedName("federatedType")
    @Expose
    var federatedType: FederatedSystemType? = null,

    @SerializedName("federatedDomain")
    @Expose
    var federatedDomain: String? = null,

    @SerializedName("federatedPrefix")
    @Expose
    var federatedPrefix: String? = null

): Serializable
