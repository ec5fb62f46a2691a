/*
 * Turns one SMP provisioning response (a list of named attributes, each with string values) into
 * an SMPAddressDetail for a single address. createSmpAddressDetail is the only public entry point.
 * It looks up each attribute by its SmpAddressParameter key and takes the first string value. It
 * then hands the raw strings to private converters that parse them, range-check them and fall back
 * to StartInfo defaults. The helper keeps no mutable state, so calls are independent and can run
 * in any order.
 */
package com.zenlabex.univerge3c.mclib.data.utils

import android.text.TextUtils
import com.zenlabex.univerge3c.mclib.api.models.data.SMPDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.models.smp.SMPAddressDetail
import com.zenlabex.univerge3c.mclib.utils.CryptDecryptSMP
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.smplib.StartInfo
import com.zenlabex.univerge3c.smplib.StartInfo.SRTPState
import com.zenlabex.univerge3c.smplib.StartInfo.Transport

/**
 * Stateless singleton; every member works only on its arguments, so it needs no instance setup.
 */
object SmpHelper {
    private val DNS_SRV = ""

    /**
     * Each constant pairs a setting with the attribute name used in the SMP response, and lookups
     * compare that name exactly, case included.
     */
    enum class SmpAddressParameter(key: String) {
        Unknown("Unknown"),
        CustomUserAgent(""),
        SipServerAddress("3CSMPServerAddress"),
        SipServerPort("3CSMPServerPort"),
        SipServerTransport("3CSMPServerTransport"),
        SipServerType("3CSMPServerType"),
        OutboundProxyAddress("3CSMPOutboundProxyAddress"),
        OutboundProxyPort("3CSMPOutboundProxyPort"),
        OutboundProxyTransport("3CSMPOutboundProxyTransport"),
        OutboundProxyType("3CSMPOutboundProxyType"),
        Expiry("3CSMPExpiry"),
        Realm("3CSMPSipRealm"),
        Username("3CSMPSipUsername"),
        Password("3CSMPSipPassword"),
        AddressOfRecord("3CSMP_AOR"),
        SessionExpiresTime("3CSMPSessionExpires"),
        SessionExpiresTimeMin("3CSMPMinSessionExpires"),
        SRTPState("3CSMP_SRTP"),
        DscpCallControl("3CSMPDscpCallControl"),
        DscpVoice("3CSMPDscpVoice"),
        DscpVideo("3CSMPDscpVideo"),
        OutOfRangeTimer("3CSMPOutofRangeTimer"),
        PBXType(""),
        DisplayName(""),
        GeolocationURL("3CSMPGeolocationURL"),
        VoiceMailExtension("DNS SRV");

        /**
         * Stored from the constructor argument so callers can match it against attributeName.
         */
        val key: String = key
    }

    private fun calculateRealmFromAOR(aor: String, realmFromSmp: String?): String {
        val separator = aor.indexOf("@")
        if (separator > 0 && aor.length > separator + 1) {
            return aor.substring(separator + 1)
        } else if (!TextUtils.isEmpty(realmFromSmp)) {
            return realmFromSmp ?: ""
        }
        return ""
    }

    /**
     * Parses the call-control DSCP value into the 0..63 range. A null, empty, non-numeric or
     * out-of-range input yields DEFAULT_DSCP_VALUE_SIP. For example "46" gives 46, while "64" or
     * "abc" gives the default.
     */
    private fun convertDscpValueSip(dscpSipFromSmp: String?): Long {
        var longValue = StartInfo.DEFAULT_DSCP_VALUE_SIP
        if (!(dscpSipFromSmp?.isEmpty() ?: true)) {
            longValue = try {
                dscpSipFromSmp!!.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_DSCP_VALUE_SIP
            }
            if (longValue < 0 || longValue > 63) {
                longValue = StartInfo.DEFAULT_DSCP_VALUE_SIP
            }
        }
        return longValue
    }

    /**
     * Same parse and 0..63 check as the SIP variant, but every fallback is
     * DEFAULT_DSCP_VALUE_VOICE.
     */
    private fun convertDscpValueVoice(dscpVoiceFromSmp: String?): Long {
        var longValue = StartInfo.DEFAULT_DSCP_VALUE_VOICE
        if (!(dscpVoiceFromSmp?.isEmpty() ?: true)) {
            longValue = try {
                dscpVoiceFromSmp!!.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_DSCP_VALUE_VOICE
            }
            if (longValue < 0 || longValue > 63) {
                longValue = StartInfo.DEFAULT_DSCP_VALUE_VOICE
            }
        }
        return longValue
    }

    /**
     * Same parse and 0..63 check again, with DEFAULT_DSCP_VALUE_VIDEO as the fallback.
     */
    private fun convertDscpValueVideo(dscpVideoFromSmp: String?): Long {
        var longValue = StartInfo.DEFAULT_DSCP_VALUE_VIDEO
        if (!(dscpVideoFromSmp?.isEmpty() ?: true)) {
            longValue = try {
                dscpVideoFromSmp!!.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_DSCP_VALUE_VIDEO
            }
            if (longValue < 0 || longValue > 63) {
                longValue = StartInfo.DEFAULT_DSCP_VALUE_VIDEO
            }
        }
        return longValue
    }

    /**
     * The upper bound is MAX_NO_NETWORK_CONFIRMATION_TIME rather than 63. A negative, too large,
     * unparseable or missing value gives DEFAULT_NO_NETWORK_CONFIRMATION_TIME.
     */
    private fun convertOutOfRangeTimer(outOfRangeTimer: String?): Long {
        var longValue = StartInfo.DEFAULT_NO_NETWORK_CONFIRMATION_TIME
        if (!(outOfRangeTimer?.isEmpty() ?: true)) {
            longValue = try {
                outOfRangeTimer!!.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_NO_NETWORK_CONFIRMATION_TIME
            }
            if (longValue < 0 || longValue > StartInfo.MAX_NO_NETWORK_CONFIRMATION_TIME) {
                longValue = StartInfo.DEFAULT_NO_NETWORK_CONFIRMATION_TIME
            }
        }
        return longValue
    }

    /**
     * Maps the SRTP attribute text to an SRTPState. A missing attribute, a missing value or any
     * unrecognised text all end as DISABLED.
     */
    private fun getSRTPState(smpDetail: SMPDetails): SRTPState {
        var state = SRTPState.DISABLED
        var stateString: String? = null
        // Only the first attribute with a matching name is used, and only its first string value
        // is read.
        val sipSrtpParam = smpDetail.values?.find { it.attributeName == SmpAddressParameter.SRTPState.key }
        if (sipSrtpParam != null) {
            stateString = sipSrtpParam.values?.string?.firstOrNull()
        }
        if (stateString != null) {
            state = when (stateString) {
                "Required" -> SRTPState.MANDATORY
                "Optional" -> SRTPState.OPTIONAL
                "RequiredSecure" -> SRTPState.MANDATORY_SECURE
                "OptionalSecure" -> SRTPState.OPTIONAL_SECURE
                "Disabled" -> SRTPState.DISABLED
                else -> SRTPState.DISABLED
            }
        }
        return state
    }

    /**
     * Only negatives and unparseable text fall back to DEFAULT_SESSION_EXPIRES_TIME; there is no
     * upper limit. It is not compared with the minimum read by getSessionMinExpires.
     */
    private fun getSessionExpires(smpDetail: SMPDetails): Long {
        var longValue = StartInfo.DEFAULT_SESSION_EXPIRES_TIME
        var sessionExpiresStringValue: String? = null
        val sessionExpiresParam = smpDetail.values?.find { it.attributeName == SmpAddressParameter.SessionExpiresTime.key }
        if (sessionExpiresParam != null) {
            sessionExpiresStringValue = sessionExpiresParam.values?.string?.firstOrNull()
        }
        if (!(sessionExpiresStringValue?.isEmpty() ?: true)) {
            longValue = try {
                sessionExpiresStringValue!!.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_SESSION_EXPIRES_TIME
            }
            if (longValue < 0) {
                longValue = StartInfo.DEFAULT_SESSION_EXPIRES_TIME
            }
        }
        return longValue
    }

    /**
     * Parsed like getSessionExpires but uses the SessionExpiresTimeMin key and
     * DEFAULT_MIN_SESSION_EXPIRES_TIME.
     */
    private fun getSessionMinExpires(smpDetail: SMPDetails): Long {
        var longValue = StartInfo.DEFAULT_MIN_SESSION_EXPIRES_TIME
        var sessionMinExpiresStringValue: String? = null
        val sessionMinExpiresParam = smpDetail.values?.find { it.attributeName == SmpAddressParameter.SessionExpiresTimeMin.key }
        if (sessionMinExpiresParam != null) {
            sessionMinExpiresStringValue = sessionMinExpiresParam.values?.string?.firstOrNull()
        }
        if (!(sessionMinExpiresStringValue?.isEmpty() ?: true)) {
            longValue = try {
                sessionMinExpiresStringValue!!.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_MIN_SESSION_EXPIRES_TIME
            }
            if (longValue < 0) {
                longValue = StartInfo.DEFAULT_MIN_SESSION_EXPIRES_TIME
            }
        }
        return longValue
    }

    /**
     * Builds "server:port", for example ("host", "5060") gives "host:5060". An empty server gives
     * "". A null, empty or "0" port gives the bare server.
     */
    private fun sipAddressWithServer(server: String?, port: String?): String {
        var fullAddress = ""
        if (!TextUtils.isEmpty(server)) {
            // `port?.isEmpty() != false` is true both for a null port and for an empty one.
            fullAddress = if (port?.isEmpty() != false || port == "0") {
                server
            } else {
                String.format("%s:%s", server, port)
            } ?: ""
        }
        return fullAddress
    }

    /**
     * All attributes are read up front as raw strings, and then every field of the new
     * SMPAddressDetail is filled from them. When dectyptPassword is set, the password is passed
     * through CryptDecryptSMP before it is stored.
     */
    fun createSmpAddressDetail(
        smpDetail: SMPDetails,
        addressNumber: String,
        addressStatus: UserAddressStatus?,
        dectyptPassword: Boolean
    ): SMPAddressDetail {
        val activeBase = SMPAddressDetail()
        activeBase.addressStatus = addressStatus
        // Each lookup yields null when the attribute list, the attribute or its string list is
        // missing, or when that list is empty.
        val sipServer = smpDetail.values?.find { it.attributeName == SmpAddressParameter.SipServerAddress.key }?.values?.string?.firstOrNull()
        val sipServerPort = smpDetail.values?.find { it.attributeName == SmpAddressParameter.SipServerPort.key }?.values?.string?.firstOrNull()
        val sipServertransport = smpDetail.values?.find { it.attributeName == SmpAddressParameter.SipServerType.key }?.values?.string?.firstOrNull()
        val sipOutboundProxy = smpDetail.values?.find { it.attributeName == SmpAddressParameter.OutboundProxyAddress.key }?.values?.string?.firstOrNull()
        val sipOutboundProxyPort =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.OutboundProxyPort.key }?.values?.string?.firstOrNull()
        val sipOutboundProxyTransport =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.OutboundProxyType.key }?.values?.string?.firstOrNull()

        // When an outbound proxy address is present, the transport comes from the proxy's
        // transport attribute; otherwise it comes from the SIP server's.
        val sipTransport: String? = if (TextUtils.isEmpty(sipOutboundProxy)) {
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.SipServerTransport.key }?.values?.string?.firstOrNull()
        } else {
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.OutboundProxyTransport.key }?.values?.string?.firstOrNull()
        }
        val expStr = smpDetail.values?.find { it.attributeName == SmpAddressParameter.Expiry.key }?.values?.string?.firstOrNull()
        val sipRealm = smpDetail.values?.find { it.attributeName == SmpAddressParameter.Realm.key }?.values?.string?.firstOrNull()
        val sipUsername = smpDetail.values?.find { it.attributeName == SmpAddressParameter.Username.key }?.values?.string?.firstOrNull()
        var sipPassword = smpDetail.values?.find { it.attributeName == SmpAddressParameter.Password.key }?.values?.string?.firstOrNull()

        // The password is processed before the empty check further down, so whatever the
        // processing returns is what decides between the value and "".
        if (dectyptPassword) {
            sipPassword = CryptDecryptSMP.processReceivedSipPassword(sipPassword)
        }

        val aorEncrypt =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.AddressOfRecord.key }?.values?.string?.firstOrNull()
        val customUserAgent =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.CustomUserAgent.key }?.values?.string?.firstOrNull()

        val dscpSip =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.DscpCallControl.key }?.values?.string?.firstOrNull()
        val dscpVoice =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.DscpVoice.key }?.values?.string?.firstOrNull()
        val dscpVideo =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.DscpVideo.key }?.values?.string?.firstOrNull()
        val outOfRangeTimer =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.OutOfRangeTimer.key }?.values?.string?.firstOrNull()
        val voiceMailExtension =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.VoiceMailExtension.key }?.values?.string?.firstOrNull()
        val geolocationUrl =
            smpDetail.values?.find { it.attributeName == SmpAddressParameter.GeolocationURL.key }?.values?.string?.firstOrNull()

        // A port falls back to "0" when the matching server type is empty.
        var serverPort: String? = "0"
        // Only an empty-string type forces "0". A type that is missing entirely (null) still
        // differs from "", so the configured port is kept.
        if ("" != sipServertransport) {
            serverPort = sipServerPort
        }
        var outbProxyPort: String? = "0"
        if ("" != sipOutboundProxyTransport) {
            outbProxyPort = sipOutboundProxyPort
        }

        activeBase.macAddress = smpDetail.macAddress
        activeBase.sipServer = sipServer
        // A port that is non-numeric or null is stored as 0. registrarServer then uses the bare
        // server name, because sipAddressWithServer omits "0" and empty ports.
        activeBase.sipServerPort = serverPort?.toIntOrNull() ?: 0
        activeBase.registrarServer = sipAddressWithServer(sipServer, serverPort)
        activeBase.outboundProxy = sipOutboundProxy
        activeBase.outboundProxyPort = outbProxyPort?.toIntOrNull() ?: 0
        // Any transport other than "TLS", "UDPonly" or "TCPonly", including null, falls back to
        // TCP.
        activeBase.transport = when (sipTransport) {
            "TLS" -> Transport.TLS
            "UDPonly" -> Transport.UDP
            "TCPonly" -> Transport.TCP
            else -> Transport.TCP
        }

        // A missing or empty expiry leaves the field as SMPAddressDetail set it; unparseable text
        // stores DEFAULT_EXPIRY. No range check is applied here.
        if (!expStr.isNullOrEmpty()) {
            var longValue: Long
            longValue = try {
                expStr.toLong()
            } catch (nfe: NumberFormatException) {
                StartInfo.DEFAULT_EXPIRY
            }
            activeBase.expiry = longValue
        }
        activeBase.sessionExpiresTime = getSessionExpires(smpDetail)
        activeBase.minSessionExpiresTime = getSessionMinExpires(smpDetail)
        // Null credentials are normalised to "" so the stored username and password are never
        // null.
        activeBase.username = if (!sipUsername.isNullOrEmpty()) sipUsername else ""
        activeBase.password = if (!sipPassword.isNullOrEmpty()) sipPassword else ""

        // With no AOR attribute, the MAC address stands in for the AOR when the realm is derived.
        val aor = if (aorEncrypt.isNullOrEmpty()) smpDetail.macAddress else aorEncrypt
        // When taking away realm from SMP response, calculate it from aor.
        activeBase.realm = calculateRealmFromAOR(aor!!, sipRealm)

        // A built-in user-agent string is used whenever the response gives none or an empty one.
        activeBase.customUserAgent = if (customUserAgent.isNullOrEmpty()) {
            "EXAMPLE-3CSMP-ANDROID" + "/" + "1" + "." + "0" + "." + "0" + "." + "2"
        } else {
            customUserAgent
        }
        // SRTP, the DSCP values and the out-of-range timer each go through their own converter, so
        // a bad value in one field does not affect the others.
        activeBase.srtpState = getSRTPState(smpDetail)
        activeBase.dscpValueSip = convertDscpValueSip(dscpSip)
        activeBase.dscpValueRtpAudio = convertDscpValueVoice(dscpVoice)
        activeBase.dscpValueRtpVideo = convertDscpValueVideo(dscpVideo)
        activeBase.voiceMailExtension = voiceMailExtension
        activeBase.outOfRangeTime = convertOutOfRangeTimer(outOfRangeTimer)
        activeBase.alias = addressStatus?.aliasName
        // The display name is built from the alias and the first and last names. Missing names are
        // passed as "" so createDisplayName never receives null for them.
        activeBase.alias = ContactsHelper.createDisplayName(
            addressStatus?.aliasName,
            addressStatus?.firstName ?: "",
            addressStatus?.lastName ?: "",
        )

        // The caller's address number is stored as given, tying this detail to the address it was
        // requested for.
        activeBase.smpAddressNumber = addressNumber
        activeBase.geolocationUrl = geolocationUrl

        return activeBase
    }
}
