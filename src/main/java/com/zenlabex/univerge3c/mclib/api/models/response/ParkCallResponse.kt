/*
 * Holds just a CallControlResult read from the JSON key "result". It has no call field, so it
 * reports only the outcome, and that outcome may be null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("parkCallResponse")
class ParkCallResponse : Serializable {
    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
