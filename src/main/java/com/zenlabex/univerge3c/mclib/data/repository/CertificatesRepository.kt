/*
 * Holds the client-certificate list and selection for mutual TLS, along with the password used for
 * certificates. On construction it loads the stored password, or generates and saves a random one
 * when none is stored, and keeps it as a char array. The selected alias reads and writes straight
 * through to PreferencesRepository, and setting selectedCertificate also stores its alias there.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import android.text.TextUtils

import com.zenlabex.univerge3c.mclib.api.utils.ApiUtils
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificate

class CertificatesRepository(repositoryProvider: RepositoryProvider) :
    BaseRepository(repositoryProvider) {

    private fun getPreferencesRepository() =
        getRepository(PreferencesRepository::class.java)

    var selectedCertificate: ClientCertificate? = null
        set(value) {
            field = value

            // Setting null clears only the in-memory field and leaves the stored alias unchanged;
            // a certificate with a null alias is stored as an empty string.
            value?.apply {
                selectedCertificateAlias = value.alias.orEmpty()

                getPreferencesRepository().mtlsSelectedCertificateAlias = value.alias.orEmpty()
            }
        }
    var certificateList = arrayListOf<ClientCertificate>()
    var loaded = false

    var certificatePassword: CharArray
    var selectedCertificateAlias: String
        get() = getPreferencesRepository().mtlsSelectedCertificateAlias
        set(value) {
            getPreferencesRepository().mtlsSelectedCertificateAlias = value
        }

    init {
        certificateList = arrayListOf()

        var currentPass =
            getPreferencesRepository().mtlsCertificatePassword

        // TextUtils.isEmpty is true for both null and empty, so either case generates a new
        // password and persists it before it is used.
        if (TextUtils.isEmpty(currentPass)) {
            currentPass = ApiUtils.generateRandomPassword()

            getPreferencesRepository().mtlsCertificatePassword = currentPass
        }

        certificatePassword = currentPass.toCharArray()

        selectedCertificateAlias =
            getPreferencesRepository().mtlsSelectedCertificateAlias
    }
}
