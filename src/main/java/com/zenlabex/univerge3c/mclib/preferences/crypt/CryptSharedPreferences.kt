package com.zenlabex.univerge3c.mclib.preferences.crypt

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Reads the encrypted USERINFO preferences. Entry names and values are stored as Base64 text of
 * AES/GCM output (IV followed by the cipher text); values of every type are stored as strings.
 * An entry name is encrypted with an IV taken from its own hash, so the same name always maps to
 * the same stored name; a value gets a random IV.
 * The AES key is kept in the Android KeyStore. Where that is not available (a JVM host) a random
 * key is made once per install and kept in these preferences.
 */
class CryptSharedPreferences(private val preferences: SharedPreferences) {

    init {
        loadKey(preferences)
    }

    fun getString(key: String, defValue: String?): String? {
        val stored = preferences.getString(encryptName(key), null) ?: return defValue
        return try {
            decrypt(stored)
        } catch (e: GeneralSecurityException) {
            defValue
        } catch (e: IllegalArgumentException) {
            defValue
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean =
        getString(key, null)?.toBooleanStrictOrNull() ?: defValue

    fun getInt(key: String, defValue: Int): Int = getString(key, null)?.toIntOrNull() ?: defValue

    fun getLong(key: String, defValue: Long): Long = getString(key, null)?.toLongOrNull() ?: defValue

    /**
     * Reads an entry name or value written by the scheme used before this one. That scheme and its
     * key are not available, so no such entry can be read: this throws, and the caller keeps the
     * entry as it is.
     */
    @Throws(GeneralSecurityException::class)
    fun decryptPreferenceInsecure(text: String): String {
        throw GeneralSecurityException("The former preference encoding is not available")
    }

    companion object {
        private const val KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "USERINFO"
        private const val INSTALL_KEY_ENTRY = "USERINFO_KEY"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH = 128

        @Volatile
        private var key: SecretKey? = null

        @Synchronized
        private fun loadKey(preferences: SharedPreferences): SecretKey {
            key?.let { return it }
            val loaded = try {
                keyStoreKey()
            } catch (e: GeneralSecurityException) {
                installKey(preferences)
            }
            key = loaded
            return loaded
        }

        private fun keyStoreKey(): SecretKey {
            val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
            (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
            return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE).run {
                init(KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(256)
                    .build())
                generateKey()
            }
        }

        private fun installKey(preferences: SharedPreferences): SecretKey {
            preferences.getString(INSTALL_KEY_ENTRY, null)?.let {
                return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), KeyProperties.KEY_ALGORITHM_AES)
            }
            val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
            preferences.edit().putString(INSTALL_KEY_ENTRY, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit()
            return SecretKeySpec(bytes, KeyProperties.KEY_ALGORITHM_AES)
        }

        private fun currentKey(): SecretKey =
            key ?: throw IllegalStateException("CryptSharedPreferences has not been created")

        internal fun encryptName(name: String): String =
            encrypt(name, MessageDigest.getInstance("SHA-256").digest(name.toByteArray()).copyOf(IV_LENGTH))

        internal fun encryptValue(value: String): String =
            encrypt(value, ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) })

        private fun encrypt(text: String, iv: ByteArray): String {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, currentKey(), GCMParameterSpec(TAG_LENGTH, iv))
            return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
        }

        private fun decrypt(text: String): String {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            if (bytes.size <= IV_LENGTH) throw GeneralSecurityException("Not an encrypted preference")
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, currentKey(), GCMParameterSpec(TAG_LENGTH, bytes, 0, IV_LENGTH))
            return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH))
        }
    }
}
