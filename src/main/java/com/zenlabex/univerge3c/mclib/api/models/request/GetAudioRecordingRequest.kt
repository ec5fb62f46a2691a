/*
 * Gson-mapped body for the getAudioRecordingRequest wrapper, tagged with HeaderSession and
 * HeaderUserID, identifying a recording by file name and path plus two Long call values and a
 * terminal Address.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@HeaderSession
@HeaderUserID
@Wrapper("getAudioRecordingRequest")
class GetAudioRecordingRequest: Serializable {
    @SerializedName("audioRecordingFileName")
    @Expose
    var audioRecordingFileName: String? = null
    @SerializedName("audioRecordingPath")
    @Expose
    var audioRecordingPath: String? = null
    @SerializedName("callLeg")
    @Expose
    var callLeg: Long? = null
    /**
     * Gson matches keys exactly, so on the wire callid is all lower case while callLeg is camel
     * case, just as these SerializedName strings spell them.
     */
    @SerializedName("callid")
    @Expose
    var callid: Long? = null
    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null
}
