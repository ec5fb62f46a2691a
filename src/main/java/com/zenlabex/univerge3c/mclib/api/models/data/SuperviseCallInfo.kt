/*
 * Pairs a nullable integer call field with a nullable CallParty, and Gson reads and writes both
 * under their property names.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Both fields default to null, so a JSON object that lacks a key leaves that field null.
 */
@Wrapper("SuperviseCallInfo")
data class SuperviseCallInfo(
    @Expose
    @SerializedName("call")
    var call: Int? = null,

    @Expose
    @SerializedName("callParty")
    var callParty: CallParty? = null
) : Serializable
