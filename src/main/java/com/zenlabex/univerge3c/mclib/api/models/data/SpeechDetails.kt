package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.response.SpeechResponseType
import java.io.Serializable

/**
 * voice conversion information
 */
@Wrapper("SpeechDetails")
data class SpeechDetails(
        @Expose
        @SerializedName("headers")
        var headers: HeaderList? = null,
        @Expose
        @SerializedName("responseType")
        var responseType: SpeechResponseType? = null,
        @Expose
        @SerializedName("requestState")
        var requestState: String? = null,
        @Expose
        @SerializedName("eventName")
        var eventName: String? = null,
        /**
         *MRCPのリクエストID(-1の時単発処理、-1以外の時連続認識)
         * Request ID of MRCP (-1: one-shot, other than -1: continuous recognition)
         */
        @Expose
        @SerializedName("mrcpRequestId")
        var mrcpRequestId: Long? = null,
        @Expose
        @SerializedName("content")
        var content: String? = null,
        @Expose
        @SerializedName("statusCode")
        var statusCode: Long? = null
) : Serializable
