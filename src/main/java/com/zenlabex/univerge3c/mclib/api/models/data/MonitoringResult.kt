/*
 * Maps each result string of a monitoring request to a constant, with the @SerializedName string,
 * constant name and value identical for each entry. Gson picks the constant by the @SerializedName
 * string, so that string must stay unchanged for replies to keep decoding; value only mirrors it
 * for code that needs the text.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * 
 * Values: NoPermission,NullAddressGroupNotAllowed,NoSuchTerminal,AddressStringTooLong,NoSuchAddressGroup,OtherFailure,UsernameTooLong,AddressGroupNameTooLong,Success,TerminalStringTooLong
 */

enum class MonitoringResult(val value: String) {

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("NullAddressGroupNotAllowed")
    NullAddressGroupNotAllowed("NullAddressGroupNotAllowed"),

    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("NoSuchAddressGroup")
    NoSuchAddressGroup("NoSuchAddressGroup"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),

    @SerializedName("AddressGroupNameTooLong")
    AddressGroupNameTooLong("AddressGroupNameTooLong"),

    /**
     * Success sits ninth (ordinal 8) among failure codes, so checks must compare against the
     * constant itself.
     */
    @SerializedName("Success")
    Success("Success"),

    @SerializedName("TerminalStringTooLong")
    TerminalStringTooLong("TerminalStringTooLong");

}
