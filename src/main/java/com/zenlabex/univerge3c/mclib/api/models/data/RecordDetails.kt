/*
 * Gson model describing how a recording ended: its tag, its lengths, the reason it ended and the
 * DTMF key that stopped it.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Every field is nullable with a null default, so keys missing from the JSON stay null;
 * recordingLength, recordingDuration and playDuration are separate Long values.
 */
@Wrapper("RecordDetails")
data class RecordDetails(
    @SerializedName("recordingLength")
    @Expose
    var recordingLength: Long? = null,
    @SerializedName("recordingTag")
    @Expose
    var recordingTag: String? = null,
    @SerializedName("reason")
    @Expose
    var reason: RecordEndingReason? = null,
    @SerializedName("recordingDuration")
    @Expose
    var recordingDuration: Long? = null,
    @SerializedName("stopDigit")
    @Expose
    var stopDigit: DTMFKey? = null,
    @SerializedName("playDuration")
    @Expose
    var playDuration: Long? = null
) : Serializable
