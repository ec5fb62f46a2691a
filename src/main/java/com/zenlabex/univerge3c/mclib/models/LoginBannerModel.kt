/*
 * Normalizes banner text once on construction and turns PreviousLogonFailures into display
 * strings. The login time, IP and count fields stay at their defaults until setFailuresInfo is
 * called with non-null input.
 */
package com.zenlabex.univerge3c.mclib.models

import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import java.text.DateFormat

class LoginBannerModel(var loginBannerText: String) {

    var lastSuccessfulLogin: String? = null
    var lastSuccessfulLoginIpAddress: String? = null
        private set
    var lastFailedLogin: String? = null
    var lastFailedLoginIpAddress: String? = null
        private set
    /**
     * The getter maps a stored null to 0, so readers never get null even when setFailuresInfo
     * assigns one.
     */
    var numberOfFailedLogins: Long? = 0
        get() = if (field != null) field else 0
    var isDisplayNumberOfFailedLogins: Boolean? = false
        get() = if (field != null) field else false

    init {
        // The order matters: CRLF becomes LF, runs of spaces shrink to one, then a space before a
        // newline joins the lines, so "a  \r\nb" ends as "a b".
        loginBannerText = loginBannerText.replace("(\r\n)".toRegex(), "\n")
        loginBannerText = loginBannerText.replace("( +)".toRegex(), " ")
        loginBannerText = loginBannerText.replace("( \n)".toRegex(), " ")
    }

    fun setFailuresInfo(failuresInfo: PreviousLogonFailures?) {
        if (failuresInfo != null) {
            try {
                val dateFormat = DateFormat.getDateTimeInstance()
                // Null or unparseable timestamps give 0, which blanks both the formatted time and
                // its IP address.
                val lsl = DateHelper.formatDefaultToDate(failuresInfo.lastGoodLogonTime)?.time ?: 0
                val lfl = DateHelper.formatDefaultToDate(failuresInfo.lastFailedLogonTime)?.time ?: 0
                lastSuccessfulLogin = if (lsl > 0) dateFormat.format(lsl) else ""
                lastSuccessfulLoginIpAddress = if (lsl > 0) failuresInfo.ipAddressLastGoodLogon else ""
                lastFailedLogin = if (lfl > 0) dateFormat.format(lfl) else ""
                lastFailedLoginIpAddress = if (lfl > 0) failuresInfo.ipAddressLastFailedLogon else ""
                numberOfFailedLogins = failuresInfo.numberOfLogonFailures
                isDisplayNumberOfFailedLogins = failuresInfo.displayPreviousLogonFailures
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
