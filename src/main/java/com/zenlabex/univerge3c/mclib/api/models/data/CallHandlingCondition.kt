/*
 * Pairs an address with a call-handling action to form one condition; both fields are nullable and
 * default to null, so either may be absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallHandlingCondition")
data class CallHandlingCondition(
    @Expose
    @SerializedName("address")
    var address: Address? = null,
    @Expose
    @SerializedName("action")
    var action: CallHandlingAction? = null
) : Serializable
