/*
 * Holds presence details for a federated contact: a note, the presence state, the subscription
 * right and the domain. Its JSON keys are camelCase, unlike the EmgGrp models, and must match
 * @SerializedName exactly.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("FederatedContactDetails")
data class FederatedContactDetails(

    @Expose
    @SerializedName("presenceNote")
    var presenceNote: String? = null,
    @Expose
    @SerializedName("presenceState")
    var presenceState: PresenceState? = null,
    @Expose
    @SerializedName("federatedDomain")
    var federatedDomain: String? = null,
    @Expose
    @SerializedName("presenceSubscriptionRight")
    var presenceSubscriptionRight: PresenceSubscriptionStatus? = null) : Serializable
