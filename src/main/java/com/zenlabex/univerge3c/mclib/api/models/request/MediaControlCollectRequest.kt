/*
 * Models the body of a digit-collection request for a voice menu as a Gson object. It pairs a
 * prompt with collection settings: a DigitSpecifier for the collect type, four Long timers, flags
 * for barging, clearing and logging digits, a list of barge digits, and single return and escape
 * keys. Every field is nullable and starts unset, so the caller sets only the options it wants.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.DTMFKey
import com.zenlabex.univerge3c.mclib.api.models.data.DTMFKeyList
import com.zenlabex.univerge3c.mclib.api.models.data.DigitSpecifier
import com.zenlabex.univerge3c.mclib.api.models.data.Prompt
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * 音声メニュー要求
 */
@Wrapper("mediaControlCollectRequest")
@HeaderSession
class MediaControlCollectRequest : Serializable {

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("prompt")
    @Expose
    var prompt: Prompt? = null

    @SerializedName("barge")
    @Expose
    var barge: Boolean? = null

    @SerializedName("collectType")
    @Expose
    var collectType: DigitSpecifier? = null

    /**
     * The four timer fields share the Long type, and no unit is declared on any of them.
     */
    @SerializedName("interDigitTimer")
    @Expose
    var interDigitTimer: Long? = null

    @SerializedName("interDigitCriticalTimer")
    @Expose
    var interDigitCriticalTimer: Long? = null

    @SerializedName("firstDigitTimer")
    @Expose
    var firstDigitTimer: Long? = null

    @SerializedName("extraDigitTimer")
    @Expose
    var extraDigitTimer: Long? = null

    @SerializedName("clearDigits")
    @Expose
    var clearDigits: Boolean? = null

    @SerializedName("logDigits")
    @Expose
    var logDigits: Boolean? = null

    /**
     * bargeDigits takes a DTMFKeyList, while returnKey and escapeKey each take one DTMFKey.
     */
    @SerializedName("bargeDigits")
    @Expose
    var bargeDigits: DTMFKeyList? = null

    @SerializedName("returnKey")
    @Expose
    var returnKey: DTMFKey? = null

    @SerializedName("escapeKey")
    @Expose
    var escapeKey: DTMFKey? = null

}
