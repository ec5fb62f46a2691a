/*
 * Declares operations to store, read and remove string, boolean, int and long preferences. Keys
 * are either string resource IDs or plain strings, and many getters come in pairs: one takes a
 * literal default, the other a resource ID for it.
 */
package com.zenlabex.univerge3c.mclib.preferences.base

import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

import kotlin.Pair

interface PreferencesInteractor {

    fun putString(@StringRes preferenceKey: Int, value: String)
    /**
     * Takes several key and value pairs in one call, each with the same types as the single
     * putString overload above.
     */
    fun putString(vararg pairs: Pair<Int, String>)
    fun putBoolean(@StringRes preferenceKey: Int, value: Boolean)
    fun putInt(@StringRes preferenceKey: Int, value: Int)
    fun putLong(@StringRes preferenceKey: Int, value: Long)
    /**
     * Unlike getInteger, the default here is an integer resource ID, not a literal value.
     */
    fun getInt(@StringRes preferenceKey: Int, @IntegerRes defaultValue: Int): Int
    fun getInteger(@StringRes preferenceKey: Int, defaultValue: Int): Int
    fun getLong(@StringRes preferenceKey: Int, defaultValue: Long): Long
    fun remove(@StringRes preferenceKey: Int)
    fun getString(@StringRes preferenceKey: Int, @StringRes defaultValue: Int): String
    fun getString(
        @StringRes preferenceKey: Int, defaultValue: String
    ): String
    fun getBoolean(@StringRes preferenceKey: Int, @BoolRes defaultValue: Int): Boolean
    fun getBoolean(@StringRes preferenceKey: Int, defaultValue: Boolean): Boolean
    /**
     * Takes a plain string key, with the default given as an integer resource ID.
     */
    fun getLong(preferenceKey: String, @IntegerRes resID: Int): Long
    fun getDefaultInt(id: Int): Int
    fun getDefaultString(id: Int): String
    fun getDefaultLong(id: Int): Long

    fun getBoolean(preferenceKey: String, @BoolRes defaultValue: Int): Boolean

    fun getBoolean(preferenceKey: String, defaultValue: Boolean): Boolean
    fun getDefaultBoolean(id: Int): Boolean
    fun getString(preferenceKey: String, @StringRes defaultValue: Int): String

    fun getString(preferenceKey: String, defaultValue: String): String
    fun putString(preferenceKey: String, value: String)
    fun putBoolean(preferenceKey: String, value: Boolean)
    fun migratePreferencesToSecureAES()
}
