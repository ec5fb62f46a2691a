/*
 * Wraps the single call control result of answering a call; it is null if the reply lacks that
 * key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("answerCallResponse")
class AnswerCallResponse : Serializable {
    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null
}
