/*
 * Enumerates connection and registration states, including which network carries the connection.
 */
package com.zenlabex.univerge3c.mclib.models

enum class MCStatus {
    DISCONNECTED,
    CONNECTED,
    CONNECTING,
    RESENDING,
    RECONNECTING,
    NOT_REGISTERED,
    REGISTERING,
    CONNECTED_OVER_WIFI,
    CONNECTED_OVER_CELLULAR
}
