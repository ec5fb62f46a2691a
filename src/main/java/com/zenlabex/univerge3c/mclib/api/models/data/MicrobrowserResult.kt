/*
 * Maps each result string of a microbrowser request to a constant: Gson reads and writes the
 * string given in @SerializedName, which matches both the constant's name and its value for every
 * entry, so any rename must change all three to keep the wire form and value in step.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * 
 * Values: NoPermission,NoSuchTerminal,NoResponseFromTerminal,InvalidRequestElement,AddressStringTooLong,ContentStringTooLong,OtherFailure,NoMicrobrowserOnTerminal,RedirectStringTooLong,Success,AlertStringTooLong
 */

enum class MicrobrowserResult(val value: String) {

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),

    @SerializedName("NoResponseFromTerminal")
    NoResponseFromTerminal("NoResponseFromTerminal"),

    @SerializedName("InvalidRequestElement")
    InvalidRequestElement("InvalidRequestElement"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("ContentStringTooLong")
    ContentStringTooLong("ContentStringTooLong"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("NoMicrobrowserOnTerminal")
    NoMicrobrowserOnTerminal("NoMicrobrowserOnTerminal"),

    @SerializedName("RedirectStringTooLong")
    RedirectStringTooLong("RedirectStringTooLong"),

    /**
     * Success is one outcome among many, declared tenth (ordinal 9), so callers test for it by
     * equality, not by ordinal or position.
     */
    @SerializedName("Success")
    Success("Success"),

    @SerializedName("AlertStringTooLong")
    AlertStringTooLong("AlertStringTooLong");

}
