/*
 * Holds federated ids as plain strings under key federatedId rather than as FederatedId objects,
 * so array elements must be JSON strings.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("federatedIdList")
data class FederatedIdList(

    @Expose
    @SerializedName("federatedId")
    var federatedId: List<String>? = null) : Serializable
