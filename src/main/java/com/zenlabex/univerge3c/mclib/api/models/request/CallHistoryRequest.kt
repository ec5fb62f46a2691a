/*
 * Holds the filters for a call history query as a Gson-mapped bean tagged with @HeaderSession,
 * @HeaderUserID and @Wrapper("callHistoryRequest"). Every field is nullable and starts as null,
 * and each JSON key matches its property name through @SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallOutcome
import java.io.Serializable

@HeaderSession
@HeaderUserID
@Wrapper("callHistoryRequest")
class CallHistoryRequest : Serializable {
        @SerializedName("endTime") @Expose var endTime: String? = null
        /**
         * Incoming and outgoing are separate flags, so both, one or neither can be set at once.
         */
        @SerializedName("incoming") @Expose var incoming: Boolean? = null
        /**
         * Declared Long, so a count above the Int range still maps.
         */
        @SerializedName("maxLogs") @Expose var maxLogs: Long? = null
        @SerializedName("name") @Expose var name: String? = null
        @SerializedName("number") @Expose var number: String? = null
        @SerializedName("outcome") @Expose var outcome: CallOutcome? = null
        @SerializedName("outgoing") @Expose var outgoing: Boolean? = null
        @SerializedName("recordingInfo") @Expose var recordingInfo: Boolean? = null
        @SerializedName("service") @Expose var service: String? = null
        /**
         * Start and end times are plain strings; no format or ordering between them is checked
         * here.
         */
        @SerializedName("startTime") @Expose var startTime: String? = null
        @SerializedName("terminal") @Expose var terminal: Address? = null
}
