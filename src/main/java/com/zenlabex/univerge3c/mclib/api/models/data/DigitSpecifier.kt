/*
 * Holds three nullable digit settings for Gson: a systemDigitMap flag, a maxDigits count as Long
 * and a digitMap string; nothing here checks that they agree.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("DigitSpecifier")
data class DigitSpecifier(

        @Expose
        @SerializedName("systemDigitMap")
        var systemDigitMap: Boolean? = null,

        @Expose
        @SerializedName("maxDigits")
        var maxDigits: Long? = null,

        @Expose
        @SerializedName("digitMap")
        var digitMap: String? = null,

        ) : Serializable
