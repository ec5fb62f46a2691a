/*
 * Groups the call-handling conditions for unanswered, busy, rejected and failed calls, plus a
 * timeout for the unanswered case. Every field defaults to null, so a missing JSON key leaves it
 * null, and by default Gson leaves out null fields when it writes JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallHandlingConditions")
data class CallHandlingConditions(
    @Expose
    @SerializedName("unansweredCondition")
    var unansweredCondition: CallHandlingCondition? = null,
    @Expose
    @SerializedName("unansweredTimeout")
    var unansweredTimeout: Long? = null,
    @Expose
    @SerializedName("busyCondition")
    var busyCondition: CallHandlingCondition? = null,
    @Expose
    @SerializedName("rejectCondition")
    var rejectCondition: CallHandlingCondition? = null,
    @Expose
    @SerializedName("failureCondition")
    var failureCondition: CallHandlingCondition? = null
) : Serializable
