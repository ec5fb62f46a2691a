/*
 * Wraps the array of federated systems, read from the capitalised JSON key "FederatedSystem". A
 * missing key leaves the list null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("FederatedSystemsList")
data class FederatedSystemsList (
    @SerializedName("FederatedSystem")
    @Expose
    var federatedSystem: List<FederatedSystemDetails>? = null
): Serializable
