/*
 * Collects the settings of a record request, each nullable and mapped by Gson to its
 * @SerializedName key, so a caller fills only the options it needs before the object is
 * serialized. The class is tagged with @HeaderSession and the wrapper name
 * mediaControlRecordRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.DTMFKey
import com.zenlabex.univerge3c.mclib.api.models.data.DTMFKeyList
import com.zenlabex.univerge3c.mclib.api.models.data.Prompt
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * MediaControlRecordRequest
 *
 */
@HeaderSession
@Wrapper("mediaControlRecordRequest")
class MediaControlRecordRequest : Serializable {

    @Expose
    @SerializedName("address")
    var address: Address? = null

    /**
     * Boolean? rather than Boolean keeps three states: true, false, or null, which default Gson
     * output drops.
     */
    @Expose
    @SerializedName("barge")
    var barge: Boolean? = null

    @Expose
    @SerializedName("bargeDigits")
    var bargeDigits: DTMFKeyList? = null

    @Expose
    @SerializedName("beep")
    var beep: Boolean? = null

    @Expose
    @SerializedName("destination")
    var destination: String? = null

    /**
     * Long? allows values beyond the Int range; no unit is fixed or checked by this class.
     */
    @Expose
    @SerializedName("endSilence")
    var endSilence: Long? = null

    @Expose
    @SerializedName("escapeKey")
    var escapeKey: DTMFKey? = null

    @Expose
    @SerializedName("initSilence")
    var initSilence: Long? = null

    @Expose
    @SerializedName("maxDuration")
    var maxDuration: Long? = null

    @Expose
    @SerializedName("prompt")
    var prompt: Prompt? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

    /**
     * Uses the same DTMFKeyList type as bargeDigits, while escapeKey holds a single DTMFKey.
     */
    @Expose
    @SerializedName("stopDigits")
    var stopDigits: DTMFKeyList? = null

    @Expose
    @SerializedName("warningBeep")
    var warningBeep: Long? = null

}
