/*
 * Models the body of a recording-status query as a Gson object with two exposed, nullable fields;
 * unlike the hold and hang-up requests it has no call field, so nothing in the body picks out one
 * call.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * 通話録音ステータス問い合わせ要求
 */
@Wrapper("isRecordingCallRequest")
@HeaderSession
class IsRecordingCallRequest : Serializable {

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

}
