/*
 * Decoded reply to deleting an NMC meeting, pairing a meeting result with an error text. Gson sets
 * each from its named JSON key and leaves absent ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeetingResult
import java.io.Serializable

@Wrapper("deleteNMCMeetingResponse")
class DeleteNMCMeetingResponse : Serializable {

    @SerializedName("error")
    @Expose
    var error: String? = null
    @SerializedName("result")
    @Expose
    var result: NMCMeetingResult? = null

}
