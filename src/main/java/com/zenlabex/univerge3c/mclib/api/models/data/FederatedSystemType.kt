/*
 * Lists the federated system kinds. Gson matches each kind by its @SerializedName string, so
 * ThreeCSystem reads "3Csystem".
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class FederatedSystemType(val value: String) {
    @SerializedName("lync") lync("lync"),
    @SerializedName("3Csystem") ThreeCSystem("3Csystem")
}
