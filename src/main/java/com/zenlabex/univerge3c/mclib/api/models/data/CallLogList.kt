/*
 * Holds a list of CallLog records, which Gson fills from the JSON key "CallLog"; callLog stays
 * null when that key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallLogList")
data class CallLogList(
    @Expose
    @SerializedName("CallLog")
    var callLog: List<CallLog>? = null
) : Serializable
