/*
 * Holds the reply to a call recording request, pairing the call control result with a file string;
 * each stays null whenever the JSON omits its key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("recordCallResponse")
class RecordCallResponse:Serializable {
    @Expose
    @SerializedName("file")
    var file: String? = null

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
