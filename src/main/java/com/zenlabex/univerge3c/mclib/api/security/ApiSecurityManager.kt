/*
 * Sets up an OkHttp client builder for TLS with an optional client certificate. `secure` builds an
 * empty in-memory PKCS12 key store and adds the selected certificate's key entry, if there is one.
 * It then builds a key manager and a trust manager from that same store and initialises a TLS
 * context with them. Finally it installs a wrapped socket factory and a strict hostname verifier
 * on the builder, so it must run before the builder is built.
 */
package com.zenlabex.univerge3c.mclib.api.security

import com.zenlabex.univerge3c.mclib.api.utils.ApiUtils
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.repository.CertificatesRepository
import okhttp3.OkHttpClient
import java.io.IOException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.X509KeyManager

object ApiSecurityManager {

    /**
     * This password is created once, when the object is first used, and every `secure` call reuses
     * it to load, fill and unlock its key store.
     */
    private val keyStorePassword = ApiUtils.generateRandomPassword().toCharArray()
    /**
     * Each `secure` call replaces this, so it holds the trust manager from the latest call.
     */
    private lateinit var trustManager: TrustManager

    fun secure(builder: OkHttpClient.Builder) {
        val keyStore = KeyStore.getInstance("PKCS12")
        keyStore.load(null, keyStorePassword)

        // With no selected certificate the key store has no key entry.
        DataManager.provideRepository(CertificatesRepository::class.java)
            .selectedCertificate?.let {
                keyStore.setKeyEntry(
                    it.alias, it.privateKey, keyStorePassword, it.certificateChain
                )
            }

        val keyManagerFactory: KeyManagerFactory = KeyManagerFactory
            .getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagerFactory.init(keyStore, keyStorePassword)
        // Only the first key manager is used; the cast throws `ClassCastException` if it is not an
        // `X509KeyManager`.
        val keyManager = KeyManager(keyManagerFactory.keyManagers[0] as X509KeyManager)

        val sslContext: SSLContext
        try {
            sslContext = SSLContext.getInstance("TLS")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // A missing TLS algorithm reaches the caller as an `IOException`.
            throw IOException(e)
        }

        trustManager = TrustManager(keyStore)

        sslContext.init(
            arrayOf(keyManager),
            arrayOf(trustManager),
            null
        )
        val originalSSLSocketFactory = sslContext.socketFactory
        // OkHttp is given the same `trustManager` that initialised the context.
        builder.sslSocketFactory(
            CipherSuiteSSLSocketFactory(originalSSLSocketFactory), trustManager
        )
        builder.hostnameVerifier(CustomStrictHostnameVerifier())
    }
}
