package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Enumeration describing the reason for the close UserSession event.
 */
enum class CloseUserSessionReason(val value: String) {
    /**
     * UserSession closed because the user lacks the required privilege.
     */
    @SerializedName("NoPrivilege")
    NoPrivilege("NoPrivilege"),

    /**
     * UserSession closed because InstanceManager has been shutdown.
     */
    @SerializedName("IMShutdown")
    IMShutdown("IMShutdown"),

    /**
     *  UserSession closed because of a shutdown.
     */
    @SerializedName("Shutdown")
    Shutdown("Shutdown"),

    /**
     *  UserSession expired normally
     */
    @SerializedName("Normal")
    Normal("Normal"),

    /**
     * UserSession was closed forcibly.
     */
    @SerializedName("Forced")
    Forced("Forced"),

    /**
     * UserSession was closed forcibly by the server.
     */
    @SerializedName("ForcedByServer")
    ForcedByServer("ForcedByServer")
}
