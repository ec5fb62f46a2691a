/*
 * Models the body of a request that configures voice-menu recording as a Gson object. Besides the
 * requesting user, address and a locale string, it assigns DTMF keys for pause, end, restart,
 * rewind and skip-forward. It also holds three Long values for minimum recording length, minimum
 * energy level and skip interval, and all fields start unset.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.DTMFKey
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * 音声メニュー音声録音設定要求
 */
@Wrapper("mediaControlConfigureRequest")
@HeaderSession
class MediaControlConfigureRequest : Serializable {

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("locale")
    @Expose
    var locale: String? = null

    /**
     * Each control key is a separate DTMFKey field, so a new control needs its own field and JSON
     * key name.
     */
    @SerializedName("pauseKey")
    @Expose
    var pauseKey: DTMFKey? = null

    @SerializedName("endKey")
    @Expose
    var endKey: DTMFKey? = null

    @SerializedName("restartKey")
    @Expose
    var restartKey: DTMFKey? = null

    @SerializedName("rewindKey")
    @Expose
    var rewindKey: DTMFKey? = null

    @SerializedName("skipForwardKey")
    @Expose
    var skipForwardKey: DTMFKey? = null

    @SerializedName("minRecordingLength")
    @Expose
    var minRecordingLength: Long? = null

    @SerializedName("minEnergyLevel")
    @Expose
    var minEnergyLevel: Long? = null

    @SerializedName("skipInterval")
    @Expose
    var skipInterval: Long? = null

}
