/*
 * Location scope written to JSON by its exact name; an unknown string reads back as null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class LocationScope(val value: String) {
    @SerializedName("All")
    All("All"),

    @SerializedName("Local")
    Local("Local"),

    @SerializedName("Federated")
    Federated("Federated");
}
