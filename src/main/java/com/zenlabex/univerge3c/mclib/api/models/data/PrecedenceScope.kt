/*
 * Three scopes over calls: every call, only non-precedence calls, or only precedence calls; each
 * Gson name matches its constant name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class PrecedenceScope(val value: String) {

    @SerializedName("PrecedenceScopeAll")
    PrecedenceScopeAll("PrecedenceScopeAll"),

    @SerializedName("NonPrecedenceCallsOnly")
    NonPrecedenceCallsOnly("NonPrecedenceCallsOnly"),

    @SerializedName("PrecedenceCallsOnly")
    PrecedenceCallsOnly("PrecedenceCallsOnly")
}
