package com.zenlabex.univerge3c.mclib.utils

/**
 * Turns the server name typed at login (host or host:port) into the HTTPS base address.
 */
object UrlHelper {
    fun serverNameToUrl(serverName: String): String {
        val name = serverName.trim().trimEnd('/')
        return if (name.startsWith("https://", true) || name.startsWith("http://", true)) name else "https://$name"
    }
}
