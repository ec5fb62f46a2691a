/*
 * Tracks which server API version the client negotiated and answers feature questions from it.
 * retrieveApiVersion builds a version-check request from the mutable client fields and returns a
 * NetworkBoundResource. Its saveData walks the server's supported-version strings and lets
 * checkAPIVersion turn the first recognized one into a packed integer in apiVersion and set
 * isSupported. The supports* methods compare apiVersion against thresholds through isAtOrAbove, so
 * they reflect the server only after saveData has run. Until then they answer for the 1.0 default,
 * and clear resets the version and support flags to that default.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.ClientTypes
import com.zenlabex.univerge3c.mclib.api.models.request.CheckAPIVersionRequest
import com.zenlabex.univerge3c.mclib.api.models.response.CheckAPIVersionResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.LoginBanner
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import io.reactivex.Flowable

class ApiRepository(
        repositoryProvider: RepositoryProvider)
    : BaseRepository(repositoryProvider) {

    /**
     * Packed version number, defaulting to 1.0 (65536); it changes only through checkAPIVersion,
     * clear, or direct assignment through the public setter.
     */
    var apiVersion = API_VERSION_1_00
    var isUserMode: Boolean = true
    /**
     * Read from the base preferences once, when the repository is constructed, so a later change
     * to the stored app version is not seen unless this field is reassigned.
     */
    var applicationVersion: String? = ApplicationSettings.getBasePreferenceManager().currentAppVersion
    var applicationName: String = "Android Mobile Client"
    /**
     * Stays empty until retrieveApiVersion overwrites it with "en" before building each request.
     */
    var applicationLanguage: String = ""
    var clientType: ClientTypes = ClientTypes.MobileClientAndroid
    var supportsDuplicateContacts: Boolean = false
    /**
     * saveData sets this to true on the first recognized server version and never sets it back to
     * false; only clear does that.
     */
    var isSupported: Boolean = false
    /**
     * Rebuilt from every version-check response, always with an empty first argument.
     */
    var loginBanner: LoginBanner? = null

    /**
     * Sets apiVersion from the given version string if it is a known version.
     *
     * @param strApiVersion
     * @return true if the version string was recognized
     */
    private fun checkAPIVersion(strApiVersion: String): Boolean {

        // Matching is by prefix and the first hit wins, so the chain order matters: "2.33" is
        // tested before "2.3", "3.65" before "3.6" and "3.95" before "3.9". Otherwise "2.33" would
        // start with "2.3" and map to 2.30 (131840) instead of 2.33 (131843). A prefix also
        // accepts longer strings, so "3.15" is read as 3.1. An unmatched string returns from the
        // else branch before the assignment, leaving apiVersion unchanged.
        apiVersion = if (strApiVersion.startsWith(API_VERSION_STRING_1_0)) {
            API_VERSION_1_00
        } else if (strApiVersion.startsWith(API_VERSION_STRING_1_1)) {
            API_VERSION_1_10
        } else if (strApiVersion.startsWith(API_VERSION_STRING_1_2)) {
            API_VERSION_1_20
        } else if (strApiVersion.startsWith(API_VERSION_STRING_1_3)) {
            API_VERSION_1_30
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_0)) {
            API_VERSION_2_00
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_33)) {
            API_VERSION_2_33 // 2.33
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_3)) {
            API_VERSION_2_30 // 2.3
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_4)) {
            API_VERSION_2_40
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_6)) {
            supportsDuplicateContacts = true
            return false
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_7)) {
            API_VERSION_2_70
        } else if (strApiVersion.startsWith(API_VERSION_STRING_2_8)) {
            API_VERSION_2_80
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_0)) {
            API_VERSION_3_00
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_1)) {
            API_VERSION_3_10
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_2)) {
            API_VERSION_3_20
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_4)) {
            API_VERSION_3_40
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_5)) {
            API_VERSION_3_50
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_65)) {
            API_VERSION_3_65 // 3.65
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_6)) {
            API_VERSION_3_60
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_7)) {
            API_VERSION_3_70
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_85)) {
            API_VERSION_3_85
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_95)) {
            API_VERSION_3_95
        } else if (strApiVersion.startsWith(API_VERSION_STRING_3_90)) {
            API_VERSION_3_90
        }
        else {
            return false
        }
        // Reached only when a branch produced a value, so true means apiVersion was just assigned.
        return true
    }

    /**
     * Resets only the negotiated version and the two support flags; loginBanner and the client
     * description fields keep their values.
     */
    fun clear() {
        apiVersion = API_VERSION_1_00
        supportsDuplicateContacts = false
        isSupported = false
    }

    /**
     * Inverse of the packed constants, sent as the version in the next request; a value matching
     * none of them, which the public setter allows, yields an empty string.
     */
    val aPIVersionAsString: String
        get() = when (apiVersion) {
            API_VERSION_1_00 -> API_VERSION_STRING_1_0
            API_VERSION_1_10 -> API_VERSION_STRING_1_1
            API_VERSION_1_20 -> API_VERSION_STRING_1_2
            API_VERSION_1_30 -> API_VERSION_STRING_1_3
            API_VERSION_2_00 -> API_VERSION_STRING_2_0
            API_VERSION_2_30 -> API_VERSION_STRING_2_3
            API_VERSION_2_33 -> API_VERSION_STRING_2_33
            API_VERSION_2_40 -> API_VERSION_STRING_2_4
            API_VERSION_2_60 -> API_VERSION_STRING_2_6
            API_VERSION_2_70 -> API_VERSION_STRING_2_7
            API_VERSION_2_80 -> API_VERSION_STRING_2_8
            API_VERSION_3_00 -> API_VERSION_STRING_3_0
            API_VERSION_3_10 -> API_VERSION_STRING_3_1
            API_VERSION_3_20 -> API_VERSION_STRING_3_2
            API_VERSION_3_40 -> API_VERSION_STRING_3_4
            API_VERSION_3_50 -> API_VERSION_STRING_3_5
            API_VERSION_3_60 -> API_VERSION_STRING_3_6
            API_VERSION_3_65 -> API_VERSION_STRING_3_65 // 3.65
            API_VERSION_3_70 -> API_VERSION_STRING_3_7
            API_VERSION_3_80 -> API_VERSION_STRING_3_8
            API_VERSION_3_85 -> API_VERSION_STRING_3_85
            API_VERSION_3_90 -> API_VERSION_STRING_3_90
            API_VERSION_3_95 -> API_VERSION_STRING_3_95
            else -> ""
        }

    /**
     * Fixed at "3.5", whatever apiVersion holds.
     */
    val currentSupportedServerWSDLApi: String
        get() = API_VERSION_STRING_3_5

    /**
     * A plain integer comparison orders versions because each packs major, minor and patch into
     * separate bytes as major shl 16 + minor shl 8 + patch. For example, 2.33 is 131843, above
     * 2.30 (131840) and below 2.40 (132096); this holds only while minor and patch stay below 256.
     */
    fun isAtOrAbove(version: Int): Boolean {
        return apiVersion >= version
    }

    fun requiresTrustedCertificate(): Boolean {
        return isAtOrAbove(API_VERSION_2_40)
    }

    fun retrieveApiVersion(requestLoginBanner: Boolean,
                           autoStart: Boolean = false)
            : NetworkBoundResource<CheckAPIVersionResponse> {

        // Blocks the calling thread for five seconds at call time, before the request is even
        // built, not when the returned resource is used.
        if (autoStart) {
            Thread.sleep(5000)
        }

        applicationLanguage = "en"

        // The request captures the fields now, so it reports whatever apiVersion is held before
        // this response arrives: 1.0 on a fresh or cleared repository.
        val b = CheckAPIVersionRequest()
        b.language = applicationLanguage
        b.apiVersion = aPIVersionAsString
        b.applicationName = applicationName
        b.applicationVersion = applicationVersion
        b.clientType = clientType
        b.requestLoginBanner = requestLoginBanner

        return object : NetworkBoundResource<CheckAPIVersionResponse>() {
            /**
             * Returns the service call for the request object built above; field changes made
             * after retrieveApiVersion returns do not reach b.
             */
            override fun getApiFlowable(): Flowable<CheckAPIVersionResponse> {
                return apiService.checkAPIVersion(b)
            }

            override fun saveData(response: CheckAPIVersionResponse) {

                // The double bang throws a NullPointerException when the response has no
                // supported-version list or its string list is null, before any field here is
                // updated.
                val apis = response.apiVersionsSupported?.string!!

                // Walks the list in the server's order and stops at the first string
                // checkAPIVersion recognizes. With ["3.5", "3.9"], apiVersion ends as 3.50 even
                // though 3.90 is also known. If none match, apiVersion and isSupported keep their
                // previous values.
                loop@ for (api in apis) {
                    if (checkAPIVersion(api)) {
                        isSupported = true
                        break@loop
                    }
                }
                // Replaced on every save, even when no version string matched.
                loginBanner = LoginBanner("", response.loginBannerText, response.logonFailureInfo)
            }
        }

    }

    fun supportsAddressAlias(): Boolean {
        return isAtOrAbove(API_VERSION_2_30)
    }

    fun supportsApplicationVersionInformation(): Boolean {
        return isAtOrAbove(API_VERSION_2_80)
    }

    fun supportsCentralizedDialStore(): Boolean {
        return isAtOrAbove(API_VERSION_3_40)
    }

    fun supportsContactListManagement(): Boolean {
        return isAtOrAbove(API_VERSION_2_00)
    }

    fun supportsDepartment(): Boolean {
        return isAtOrAbove(API_VERSION_1_30)
    }

    fun supportsDeviceId(): Boolean {
        return isAtOrAbove(API_VERSION_2_00)
    }

    /**
     * Not derived from apiVersion: this flag is set only by the 2.6 branch of checkAPIVersion and
     * reset by clear.
     */
    fun supportsDuplicateContactNames(): Boolean {
        return supportsDuplicateContacts
    }

    fun supportsEscapedSmpMacAddresses(): Boolean {
        return isAtOrAbove(API_VERSION_2_33)
    }

    fun supportsFederation(): Boolean {
        return isAtOrAbove(API_VERSION_2_70)
    }

    /**
     * Needs 3.90 (198912) or later, so a server negotiated at 3.85 (198661) gives false.
     */
    fun supportsFileTransfer(): Boolean {
        return isAtOrAbove(API_VERSION_3_90)
    }

    fun supportsGroupChat(): Boolean {
        return isAtOrAbove(API_VERSION_3_40)
    }

    fun supportsOfficeLocation(): Boolean {
        return isAtOrAbove(API_VERSION_2_00)
    }

    fun supportsOfflineMessaging(): Boolean {
        return isAtOrAbove(API_VERSION_3_10)
    }

    fun supportsOutOfOfficePresence(): Boolean {
        return isAtOrAbove(API_VERSION_1_20)
    }

    fun supportsPushNotifications(): Boolean {
        return isAtOrAbove(API_VERSION_3_85)
    }

    fun supportsSMPPasswordEncryption(): Boolean {
        return isAtOrAbove(API_VERSION_3_50)
    }

    fun supportsSetUserMessageOfTheDay(): Boolean {
        return isAtOrAbove(API_VERSION_1_20)
    }

    /**
     * Outside user mode this is true for any version; in user mode it needs 2.30 (131840) or
     * later.
     */
    fun supportsSoftPhone(): Boolean {
        return !isUserMode || isAtOrAbove(API_VERSION_2_30)
    }

    fun supportsStartSessionAdditionalOperations(): Boolean {
        return isAtOrAbove(API_VERSION_2_00)
    }

    fun supportsStartSessionApiVersion(): Boolean {
        return isAtOrAbove(API_VERSION_1_10)
    }

    fun supportsThreeWayCall(): Boolean {
        return isAtOrAbove(API_VERSION_2_00)
    }

    fun supportsUserBasedVoiceMailCount(): Boolean {
        return isAtOrAbove(API_VERSION_2_00)
    }

    fun supportsUserSessionLimit(): Boolean {
        return isAtOrAbove(API_VERSION_2_40)
    }

    companion object {

        /**
         * For example, 3.65 packs as 3 shl 16 + 6 shl 8 + 5 = 196608 + 1536 + 5 = 198149, so the
         * second digit of a two-digit minor such as 65 becomes the patch byte.
         */
        const val API_VERSION_1_00 = (1 shl 16) + (0 shl 8) + (0)
        const val API_VERSION_1_10 = (1 shl 16) + (1 shl 8) + (0)
        const val API_VERSION_1_20 = (1 shl 16) + (2 shl 8) + (0)
        const val API_VERSION_1_30 = (1 shl 16) + (3 shl 8) + (0)

        const val API_VERSION_2_00 = (2 shl 16) + (0 shl 8) + (0)
        const val API_VERSION_2_30 = (2 shl 16) + (3 shl 8) + (0)
        const val API_VERSION_2_33 = (2 shl 16) + (3 shl 8) + (3)
        const val API_VERSION_2_40 = (2 shl 16) + (4 shl 8) + (0)
        const val API_VERSION_2_60 = (2 shl 16) + (6 shl 8) + (0)
        const val API_VERSION_2_70 = (2 shl 16) + (7 shl 8) + (0)
        const val API_VERSION_2_80 = (2 shl 16) + (8 shl 8) + (0)

        const val API_VERSION_3_00 = (3 shl 16) + (0 shl 8) + (0)
        const val API_VERSION_3_10 = (3 shl 16) + (1 shl 8) + (0)
        const val API_VERSION_3_20 = (3 shl 16) + (2 shl 8) + (0)
        const val API_VERSION_3_40 = (3 shl 16) + (4 shl 8) + (0)
        const val API_VERSION_3_50 = (3 shl 16) + (5 shl 8) + (0)
        const val API_VERSION_3_60 = (3 shl 16) + (6 shl 8) + (0)
        const val API_VERSION_3_65 = (3 shl 16) + (6 shl 8) + (5)
        const val API_VERSION_3_70 = (3 shl 16) + (7 shl 8) + (0)
        const val API_VERSION_3_80 = (3 shl 16) + (8 shl 8) + (0)
        const val API_VERSION_3_85 = (3 shl 16) + (8 shl 8) + (5)
        const val API_VERSION_3_90 = (3 shl 16) + (9 shl 8) + (0)
        const val API_VERSION_3_95 = (3 shl 16) + (9 shl 8) + (5)

        /**
         * These serve both as prefixes for checkAPIVersion and as outputs of aPIVersionAsString;
         * API_VERSION_STRING_3_90 is "3.9", which is why "3.95" has to be tested before it.
         */
        private const val API_VERSION_STRING_1_0 = "1.0"
        private const val API_VERSION_STRING_1_1 = "1.1"
        private const val API_VERSION_STRING_1_2 = "1.2"
        private const val API_VERSION_STRING_1_3 = "1.3"

        private const val API_VERSION_STRING_2_0 = "2.0"
        private const val API_VERSION_STRING_2_3 = "2.3"
        private const val API_VERSION_STRING_2_33 = "2.33"
        private const val API_VERSION_STRING_2_4 = "2.4"
        private const val API_VERSION_STRING_2_6 = "2.6"
        private const val API_VERSION_STRING_2_7 = "2.7"
        private const val API_VERSION_STRING_2_8 = "2.8"

        private const val API_VERSION_STRING_3_0 = "3.0"
        private const val API_VERSION_STRING_3_1 = "3.1"
        private const val API_VERSION_STRING_3_2 = "3.2"
        private const val API_VERSION_STRING_3_4 = "3.4"
        private const val API_VERSION_STRING_3_5 = "3.5"
        private const val API_VERSION_STRING_3_6 = "3.6"
        private const val API_VERSION_STRING_3_65 = "3.65"
        private const val API_VERSION_STRING_3_7 = "3.7"
        private const val API_VERSION_STRING_3_8 = "3.8"
        private const val API_VERSION_STRING_3_85 = "3.85"
        private const val API_VERSION_STRING_3_90 = "3.9"
        private const val API_VERSION_STRING_3_95 = "3.95"
    }
}
