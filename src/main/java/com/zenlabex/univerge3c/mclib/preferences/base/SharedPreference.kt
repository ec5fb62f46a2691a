/*
 * Stores and reads the app's settings in one private SharedPreferences file, behind the
 * PreferencesInteractor interface. Keys and defaults may be plain strings or Android resource ids;
 * resource ids are turned into strings, booleans or numbers from the context's resources before
 * use. Every read builds a fresh CryptSharedPreferences over the file. Every write stages changes
 * on a CryptEditor that wraps a new editor, then commits synchronously. Reads, writes and the
 * one-time migration all lock on the current SharedPreferences object, so their sequences made
 * through this class don't interleave.
 */
package com.zenlabex.univerge3c.mclib.preferences.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import com.zenlabex.univerge3c.mclib.preferences.crypt.CryptEditor
import com.zenlabex.univerge3c.mclib.preferences.crypt.CryptSharedPreferences
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceBoolean
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceInteger
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceString

/**
 * The constructor is private, so instances come only from the companion's create.
 */
class SharedPreference private constructor(context: Context) : PreferencesInteractor {

    /**
     * Name of the preferences file that every accessor opens in private mode.
     */
    private val MOBILECLIENT_USERINFO = "USERINFO"

    @Volatile
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Used only by the migration; ordinary reads build their own wrapper per call.
     */
    @Volatile
    private lateinit var cryptSharedPreferences: CryptSharedPreferences

    /**
     * Supplies the resources that the getDefault methods read, so replacing it through init
     * changes how resource ids resolve.
     */
    var context: Context = context

    init {
        // Runs init here so that both lateinit fields are set before any accessor can lock on
        // them.
        init(context)
    }

    /**
     * Can be called again to rebind to another context; it reopens the same file name.
     */
    fun init(context: Context) {
        this.context = context
        sharedPreferences = context.getSharedPreferences(MOBILECLIENT_USERINFO, Context.MODE_PRIVATE)
        // Asks again for the same file name, which Android resolves to the same SharedPreferences
        // instance within a process.
        cryptSharedPreferences = CryptSharedPreferences(context.getSharedPreferences(MOBILECLIENT_USERINFO, Context.MODE_PRIVATE))
    }

    @SuppressLint("CommitPrefEdits")
    override fun remove(preferenceKey: Int) {
        synchronized(sharedPreferences) {
            // The key id is first resolved to its string resource, then removed through
            // CryptEditor and committed synchronously; the commit result is ignored.
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    remove(getDefaultString(preferenceKey))
                    commit()
                }
            }
        }
    }

    override fun getBoolean(preferenceKey: Int, defaultValue: Boolean): Boolean {
        return synchronized(sharedPreferences) {
            // The key resource is resolved through getDefaultString, so a key string resource
            // reading "null" becomes the empty key "".
            CryptSharedPreferences(sharedPreferences).getBoolean(getDefaultString(preferenceKey), defaultValue)
        }
    }

    override fun getBoolean(preferenceKey: String, defaultValue: Boolean): Boolean {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getBoolean(preferenceKey, defaultValue)
        }
    }

    override fun getBoolean(preferenceKey: Int, @BoolRes defaultValue: Int): Boolean {
        return synchronized(sharedPreferences) {
            // Both the key and the fallback come from resources: the key from R.string and the
            // default from R.bool.
            CryptSharedPreferences(sharedPreferences).getBoolean(getDefaultString(preferenceKey), getDefaultBoolean(defaultValue))
        }
    }

    override fun getBoolean(preferenceKey: String, @BoolRes defaultValue: Int): Boolean {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getBoolean(preferenceKey, getDefaultBoolean(defaultValue))
        }
    }

    override fun getInteger(preferenceKey: Int, defaultValue: Int): Int {
        return synchronized(sharedPreferences) {
            // Takes a literal default, whereas getInt below takes an R.integer id for its default.
            CryptSharedPreferences(sharedPreferences).getInt(getDefaultString(preferenceKey), defaultValue)
        }
    }

    override fun getInt(preferenceKey: Int, @IntegerRes defaultValue: Int): Int {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getInt(getDefaultString(preferenceKey), getDefaultInt(defaultValue))
        }
    }

    override fun getLong(preferenceKey: Int, defaultValue: Long): Long {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getLong(getDefaultString(preferenceKey), defaultValue)
        }
    }

    override fun getLong(preferenceKey: String, @IntegerRes resID: Int): Long {
        return synchronized(sharedPreferences) {
            // The R.integer default is widened to Long, for example a resource value of 300
            // becomes 300L.
            CryptSharedPreferences(sharedPreferences).getLong(preferenceKey, getDefaultLong(resID))
        }
    }

    override fun getString(preferenceKey: Int, defaultValue: String): String {
        return synchronized(sharedPreferences) {
            // The elvis fallback keeps the return type non-null, giving "" if the wrapper returns
            // null.
            CryptSharedPreferences(sharedPreferences).getString(getDefaultString(preferenceKey), defaultValue) ?: ""
        }
    }

    override fun getString(preferenceKey: String, defaultValue: String): String {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getString(preferenceKey, defaultValue) ?: ""
        }
    }

    override fun getString(preferenceKey: Int, @StringRes defaultValue: Int): String {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getString(getDefaultString(preferenceKey), getDefaultString(defaultValue)) ?: ""
        }
    }

    override fun getString(preferenceKey: String, @StringRes defaultValue: Int): String {
        return synchronized(sharedPreferences) {
            CryptSharedPreferences(sharedPreferences).getString(preferenceKey, getDefaultString(defaultValue)) ?: ""
        }
    }

    /**
     * Overwrite data stored in Preference
     *
     * @param preferenceKey : Int id in R.string
     * @param value : Boolean
     */
    @SuppressLint("CommitPrefEdits")
    override fun putBoolean(preferenceKey: Int, value: Boolean) {
        synchronized(sharedPreferences) {
            // Each single-value write opens its own editor and commits at once, so the value is on
            // disk when the call returns.
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    putBoolean(getDefaultString(preferenceKey), value)
                    commit()
                }
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putBoolean(preferenceKey: String, value: Boolean) {
        synchronized(sharedPreferences) {
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    putBoolean(preferenceKey, value)
                    commit()
                }
            }
        }
    }

    /**
     * Overwrite data stored in Preference
     *
     * @param preferenceKey : Int id in R.string
     * @param value : Int
     */
    @SuppressLint("CommitPrefEdits")
    override fun putInt(preferenceKey: Int, value: Int) {
        synchronized(sharedPreferences) {
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    putInt(getDefaultString(preferenceKey), value)
                    commit()
                }
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putLong(preferenceKey: Int, value: Long) {
        synchronized(sharedPreferences) {
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    putLong(getDefaultString(preferenceKey), value)
                    commit()
                }
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putString(preferenceKey: Int, value: String) {
        synchronized(sharedPreferences) {
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    putString(getDefaultString(preferenceKey), value)
                    commit()
                }
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putString(preferenceKey: String, value: String) {
        synchronized(sharedPreferences) {
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    putString(preferenceKey, value)
                    commit()
                }
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putString(vararg pairs: Pair<Int, String>) {
        synchronized(sharedPreferences) {
            sharedPreferences.edit().let { edit ->
                CryptEditor(edit).apply {
                    // All pairs are staged on one editor and written by the single commit below;
                    // an empty vararg still commits, with no changes.
                    pairs.forEach { pair ->
                        putString(getDefaultString(pair.first), pair.second)
                    }
                    commit()
                }
            }
        }
    }

    /**
     * Get default value
     *
     * @param id : Int id in R.bool
     */
    override fun getDefaultBoolean(id: Int): Boolean {
        return context.getResourceBoolean(id)
    }

    /**
     * Get default value
     *
     * @param id : Int id in R.integer
     */
    override fun getDefaultInt(id: Int): Int {
        return context.getResourceInteger(id)
    }

    /**
     * Get default value
     *
     * @param id : Int id in R.integer
     */
    override fun getDefaultLong(id: Int): Long {
        // R.integer holds only Int values, so the default is read as Int and then widened.
        return context.getResourceInteger(id).toLong()
    }

    /**
     * Get default value
     *
     * @param id : Int id in R.string
     */
    override fun getDefaultString(id: Int): String {
        context.getResourceString(id).let {
            // A resource whose text is "null" in any case, for example "NULL", maps to ""; any
            // other text is returned as it is.
            return if ("null".equals(it, true)) "" else it
        }
    }

    /**
     * Decrypts every stored entry with the old insecure scheme and
     * writes it back through CryptEditor; entries that fail are skipped.
     */
    override fun migratePreferencesToSecureAES() {
        synchronized(sharedPreferences) {
            // Takes a snapshot of every entry before editing begins, so the loop walks the
            // original keys even as entries are rewritten.
            val preferencesMap = sharedPreferences
                .all
            sharedPreferences.edit().let { editor ->
                val editor =
                    CryptEditor(editor)
                // Each entry is handled and committed on its own, so a failure on one entry does
                // not undo the entries converted before it.
                for ((key, encryptedValue) in preferencesMap) {
                    // Any exception skips the entry and leaves it stored unchanged, including the
                    // cast failure that a non-String value raises.
                    try {
                        val decryptedKey =
                            cryptSharedPreferences.decryptPreferenceInsecure(key)
                        val decryptedValue =
                            cryptSharedPreferences.decryptPreferenceInsecure(encryptedValue as String)
                        // Removes the stored key through removeNoEncryption, then writes the
                        // decoded key and value through CryptEditor's putString, all in one
                        // commit.
                        editor.removeNoEncryption(key).putString(decryptedKey, decryptedValue)
                            .commit()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Returns the interface type, so callers see only PreferencesInteractor and not this class.
     */
    companion object {
        /**
         * Creates a SharedPreference instance for the given context.
         */
        fun create(context: Context): PreferencesInteractor = SharedPreference(context)
    }
}
