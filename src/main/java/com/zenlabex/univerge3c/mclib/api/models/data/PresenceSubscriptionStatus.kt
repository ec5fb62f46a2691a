/*
 * Presence subscription status of Approved, None or Pending, with Gson names matching constant
 * names.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class PresenceSubscriptionStatus(val value: String) {

    @SerializedName("Approved")
    Approved("Approved"),

    @SerializedName("None")
    None("None"),

    @SerializedName("Pending")
    Pending("Pending")
}
