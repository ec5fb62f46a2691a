/*
 * Two scope values, Federated and System, and Gson writes each one as the string its value
 * property holds.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class SystemScope(val value: String) {
    @SerializedName("Federated") Federated("Federated"),
    @SerializedName("System") System("System")
}
