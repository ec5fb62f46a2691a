/*
 * Holds a host's optional banner text and logon-failure data; isAvailable is false for null or
 * empty text.
 */
package com.zenlabex.univerge3c.mclib.models

import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures

data class LoginBanner(var host: String, var bannerText: String? = null, var previousLogonFailures: PreviousLogonFailures? = null) {
    val isAvailable: Boolean
        get() = !bannerText.isNullOrEmpty()
}
