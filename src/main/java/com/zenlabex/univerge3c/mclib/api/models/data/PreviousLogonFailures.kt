/*
 * Carries logon-history details as a Gson-mapped data class: two display flags, a failure count,
 * and the time and IP address of the last good and last failed logon, with times kept as raw
 * strings.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("PreviousLogonFailures")
data class PreviousLogonFailures(
        @Expose 
        @SerializedName("displayLastGoodLogonTime")
        var displayLastGoodLogonTime: Boolean? = null,
        @Expose 
        @SerializedName("ipAddressLastFailedLogon")
        var ipAddressLastFailedLogon: String? = null,
        @Expose 
        @SerializedName("lastGoodLogonTime")
        var lastGoodLogonTime: String? = null,
        @Expose 
        @SerializedName("numberOfLogonFailures")
        var numberOfLogonFailures: Long? = null,
        @Expose 
        @SerializedName("lastFailedLogonTime")
        var lastFailedLogonTime: String? = null,
        @Expose 
        @SerializedName("displayPreviousLogonFailures")
        var displayPreviousLogonFailures: Boolean? = null,
        @Expose 
        @SerializedName("ipAddressLastGoodLogon")
        var ipAddressLastGoodLogon: String? = null
) : Serializable
