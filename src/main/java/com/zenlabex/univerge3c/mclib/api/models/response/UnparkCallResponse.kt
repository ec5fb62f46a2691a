/*
 * Holds the unpark outcome as a single CallControlResult from the key result, which stays null
 * until Gson sets it from the JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

/**
 * UnparkCall response.
 *
 */
@Wrapper("unparkCallResponse")
class UnparkCallResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
