/*
 * Holds a reply read by Gson that pairs a result status with a generated URL string; both
 * properties start null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

/**
 * Generate collab URL response
 */
@Wrapper("generateCollabURLResponse")
class GenerateCollabURLResponse : Serializable {
    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

    /**
     * Stays null when the JSON has no generatedURL key, so check it before use.
     */
    @SerializedName("generatedURL")
    @Expose
    var generatedURL: String? = null
}
