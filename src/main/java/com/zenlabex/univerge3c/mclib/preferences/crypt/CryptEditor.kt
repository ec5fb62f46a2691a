package com.zenlabex.univerge3c.mclib.preferences.crypt

import android.content.SharedPreferences

/**
 * Writes the encrypted USERINFO preferences through a plain editor, in the form that
 * [CryptSharedPreferences] reads. Create a [CryptSharedPreferences] first: it loads the key.
 */
class CryptEditor(private val editor: SharedPreferences.Editor) {

    fun putString(key: String, value: String): CryptEditor {
        editor.putString(CryptSharedPreferences.encryptName(key), CryptSharedPreferences.encryptValue(value))
        return this
    }

    fun putBoolean(key: String, value: Boolean): CryptEditor = putString(key, value.toString())

    fun putInt(key: String, value: Int): CryptEditor = putString(key, value.toString())

    fun putLong(key: String, value: Long): CryptEditor = putString(key, value.toString())

    fun remove(key: String): CryptEditor {
        editor.remove(CryptSharedPreferences.encryptName(key))
        return this
    }

    /**
     * Removes an entry by the name it is stored under, as it is.
     */
    fun removeNoEncryption(key: String): CryptEditor {
        editor.remove(key)
        return this
    }

    fun commit(): Boolean = editor.commit()
}
