/*
 * Gathers a terminal status reply into five nullable fields that Gson fills by their serialized
 * names: a monitoring result, presence, hot-desking entries, call information and an IP address.
 * Any field whose key is absent stays null, so callers must check each one on its own.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallInfoList
import com.zenlabex.univerge3c.mclib.api.models.data.HotDeskingInfoList
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResult
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceInfo
import java.io.Serializable

/**
 * Teminal status response.
 *
 */
@Wrapper("terminalStatusResponse")
class TerminalStatusResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: MonitoringResult? = null

    @Expose
    @SerializedName("presenceInfo")
    var presenceInfo: PresenceInfo? = null

    @Expose
    @SerializedName("hotDeskingInfoList")
    var hotDeskingInfoList: HotDeskingInfoList? = null

    /**
     * The JSON key is the singular callInfo, but Gson decodes it into a CallInfoList.
     */
    @Expose
    @SerializedName("callInfo")
    var callInfo: CallInfoList? = null

    /**
     * Kept as the string from the reply, with no parsing or address check here.
     */
    @Expose
    @SerializedName("ipAddress")
    var ipAddress: String? = null
}
