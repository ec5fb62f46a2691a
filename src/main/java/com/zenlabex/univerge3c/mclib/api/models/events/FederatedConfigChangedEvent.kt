/*
 * Carries one federated configuration change as a Gson-mapped Serializable bean. Each property
 * starts null and stays null when its JSON key is missing, so readers must null-check every field.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedSystemDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("federatedConfigChangedEvent")
class FederatedConfigChangedEvent : Serializable {
    @Expose
    @SerializedName("configObjectOperation")
    var configObjectOperation: ConfigObjectOperation? = null

    /**
     * The JSON key is spelled "federatedconfigObject" with a lower-case c, and Gson matches it
     * exactly, so the key must not be "corrected".
     */
    @Expose
    @SerializedName("federatedconfigObject")
    var federatedconfigObject: FederatedSystemDetails? = null

    @Expose
    @SerializedName("formerDomain")
    var formerDomain: String? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
