/*
 * Request model for getUserCallHistoryRequest gathering eight optional values: start and end times
 * as plain strings, incoming, outgoing and recordingInfo flags, a CallOutcome, a Long maxLogs and
 * a requestedUser string.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallOutcome
import java.io.Serializable

@HeaderSession
@Wrapper("getUserCallHistoryRequest")
class GetUserCallHistoryRequest : Serializable {
    /**
     * Times are plain strings, so this class enforces no date format; whatever text is set is sent
     * as is.
     */
    @Expose
    @SerializedName("endTime")
    var endTime: String? = null

    @Expose
    @SerializedName("incoming")
    var incoming: Boolean? = null

    /**
     * Declared Long?, so Gson writes it as a JSON number when set and omits it when null under
     * default settings.
     */
    @Expose
    @SerializedName("maxLogs")
    var maxLogs: Long? = null

    @Expose
    @SerializedName("outcome")
    var outcome: CallOutcome? = null

    @Expose
    @SerializedName("outgoing")
    var outgoing: Boolean? = null

    @Expose
    @SerializedName("recordingInfo")
    var recordingInfo: Boolean? = null

    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null

    @Expose
    @SerializedName("startTime")
    var startTime: String? = null

}
