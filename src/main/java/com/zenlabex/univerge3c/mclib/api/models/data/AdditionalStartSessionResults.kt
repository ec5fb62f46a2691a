/*
 * Holds the extra results of starting a session as a set of nullable fields that Gson fills from
 * the JSON keys named by each @SerializedName. Every parameter defaults to null, so a reply
 * without a key leaves that field null and callers must null-check it. Java serialization of the
 * whole object succeeds only if each non-null nested value is serializable too.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * existingSessionReused and pushNotification are Boolean?, so an absent key reads as null, which
 * is not the same as false.
 */
@Wrapper("additionalStartSessionResults")
data class AdditionalStartSessionResults(
    @Expose
    @SerializedName("capabilities")
    var capabilities : String? =null
    ,@Expose
    @SerializedName("existingSessionReused")
    var existingSessionReused : Boolean? =null
    ,@Expose
    @SerializedName("userSessionId")
    var userSessionId : Long? =null
    ,@Expose
    @SerializedName("userDetails")
    var userDetails : UserDetails? =null
    ,@Expose
    @SerializedName("federatedSystemList")
    var federatedSystemList : FederatedSystemsList? =null
    ,@Expose
    @SerializedName("result")
    var result : UserSessionResult? =null
    ,@Expose
    @SerializedName("cmmFQDN")
    var cmmFQDN : String? =null
    ,@Expose
    @SerializedName("smpDetailList")
    var smpDetailList : SMPDetailList? =null
    ,@Expose
    @SerializedName("sessionDetails")
    var sessionDetails : UserSessionDetailsList? =null
    ,@Expose
    @SerializedName("logonFailureInfo")
    var logonFailureInfo : PreviousLogonFailures? =null
    ,@Expose
    @SerializedName("user")
    var user : UserId? =null
    ,@Expose
    @SerializedName("friendlyName")
    var friendlyName : String? =null
    ,@Expose
    @SerializedName("pushNotification")
    var pushNotification : Boolean? =null
) : Serializable
