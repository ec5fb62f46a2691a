package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Enumeration describing the client types.
 */
enum class ClientTypes(val value: String) {
    /**
     * Represent the RIA Server.
     */
    @SerializedName("RIAServer")
    RIAServer("RIAServer"),

    /**
     * Represent the Outlook Connect.
     */
    @SerializedName("OutlookConnect")
    OutlookConnect("OutlookConnect"),

    /**
     * Represent the CMM.
     */
    @SerializedName("CMM")
    CMM("CMM"),

    /**
     * Represent the Android client.
     */
    @SerializedName("MobileClientAndroid")
    MobileClientAndroid("MobileClientAndroid"),

    /**
     * Represent the UC client.
     */
    @SerializedName("UCClient")
    UCClient("UCClient"),

    /**
     * Represent the UC700.
     */
    @SerializedName("UC700")
    UC700("UC700"),

    /**
     * Represent iPhone, iPad client.
     */
    @SerializedName("MobileClientIOS")
    MobileClientIOS("MobileClientIOS"),

    /**
     * Represents the BCT client.
     */
    @SerializedName("BCTClient")
    BCTClient("BCTClient"),

    /**
     * Represents any other type of client.
     */
    @SerializedName("Other")
    Other("Other")

}
