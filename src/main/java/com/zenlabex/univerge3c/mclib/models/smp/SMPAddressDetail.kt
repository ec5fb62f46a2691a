/*
 * Holds the settings for one SMP address: identity, SIP registrar and proxy endpoints,
 * credentials, transport, SRTP and PBX type, DSCP markings, timers, voicemail extension and
 * geolocation URL. Gson fills it from JSON and writes it back by the serialized names, and Java
 * serialization lets the whole object be passed or stored as one value.
 */
package com.zenlabex.univerge3c.mclib.models.smp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.smplib.StartInfo
import java.io.Serializable

data class SMPAddressDetail(
    @SerializedName("addressStatus") @Expose var addressStatus: UserAddressStatus? = null,
    @SerializedName("displayName") @Expose var displayName: String?=null,
    @SerializedName("smpAddressNumber") @Expose var smpAddressNumber: String?=null,
    @SerializedName("alias") @Expose var  alias: String?=null,
    @SerializedName("registrarServer") @Expose var registrarServer: String?=null,
    @SerializedName("sipServer") @Expose var sipServer: String?=null,
    @SerializedName("sipServerPort") @Expose var sipServerPort: Int= 5060,
    @SerializedName("outboundProxy") @Expose var outboundProxy: String?=null,
    @SerializedName("outboundProxyPort") @Expose var outboundProxyPort: Int= 5060,
    @SerializedName("macAddress") @Expose var  macAddress: String?=null,
    @SerializedName("realm") @Expose var realm:String="",
    @SerializedName("username") @Expose var username: String?=null,
    @SerializedName("password") @Expose var password: String?=null,
    @SerializedName("customUserAgent"  ) @Expose var customUserAgent: String= "NEC-3CSMP-ANDROID/1.0.0.2",
    @SerializedName("transport") @Expose var transport: StartInfo.Transport = StartInfo.Transport.TCP,
    @SerializedName("srtpState") @Expose var srtpState: StartInfo.SRTPState = StartInfo.SRTPState.DISABLED,
    @SerializedName("pbxType") @Expose var pbxType: StartInfo.PBXType = StartInfo.PBXType.SMP_3C,

    @SerializedName("dscpValueSip") @Expose var dscpValueSip: Long= -1L ,
    @SerializedName("dscpValueRtpAudio") @Expose var dscpValueRtpAudio: Long= -1L ,
    @SerializedName("dscpValueRtpVideo") @Expose var dscpValueRtpVideo: Long= -1L ,

    @SerializedName("expiry") @Expose var expiry: Long= -1L ,
    @SerializedName("sessionExpiresTime") @Expose var sessionExpiresTime: Long= -1L ,
    @SerializedName("minSessionExpiresTime") @Expose var minSessionExpiresTime: Long= -1L ,
    @SerializedName("outOfRangeTime") @Expose var outOfRangeTime: Long= -1L ,

    @SerializedName("voiceMailExtension") @Expose var voiceMailExtension: String? =null,

    @SerializedName("geolocationUrl") @Expose var geolocationUrl: String? =null,

): Serializable
