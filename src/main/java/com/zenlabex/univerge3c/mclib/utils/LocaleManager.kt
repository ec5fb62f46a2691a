/*
 * Answers locale questions from the default Locale's language and checks strings against other
 * translations. hasEquivalentInOtherLocale loads one string resource in each supported locale
 * through a context from contextListener, so it returns false until that listener is set.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

internal object LocaleManager {

    // Supplies the context used to look up strings in other locales
    var contextListener: (() -> Context)? = null

    private val supportedLocales = arrayListOf("ar",
        "de",
        "en-rAU",
        "en-rGB",
        "es",
        "es-rUS",
        "fr",
        "fr-rCA",
        "it",
        "nl",
        "ja",
        "pt",
        "sv")

    /**
     * Only language codes are compared, so en-GB matches a default of en-US.
     */
    fun isLocale(locale: Locale): Boolean {
        return Locale.getDefault().language == locale.language
    }

    fun getLocale(): Locale{
        return Locale.getDefault()
    }

    fun isSurnameFirstCulture(): Boolean{
        return isLocale(Locale.JAPANESE)
    }

    fun isSortUsingPhoneticNamesUsed(): Boolean{
        return isLocale(Locale.JAPANESE)
    }

    fun isJapanese(): Boolean {
        return isLocale(Locale.JAPANESE) || isLocale(Locale.JAPAN)
    }

    /**
     * Copies the configuration so only the derived context uses the other locale.
     */
    private fun getStringForLocale(@StringRes resource: Int, locale: Locale, context: Context): String {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).resources.getString(resource)

    }

    fun hasEquivalentInOtherLocale(input: String,
                                   @StringRes compareTo: Int): Boolean {
        contextListener?.invoke()?.let { context ->
            supportedLocales.forEach {
                // Case-insensitive match; the first hit ends the search with true.
                if(getStringForLocale(compareTo, Locale(it),context).equals(input, true)){
                    return true
                }
            }
        }
        return false
    }

    fun convertToArabic(value: String): String {
        // Maps each ASCII digit to its Arabic-Indic form, so 12 becomes ١٢.
        return value.replace(Regex("0"), "٠")
            .replace(Regex("1"), "١")
            .replace(Regex("2"), "٢")
            .replace(Regex("3"), "٣")
            .replace(Regex("4"), "٤")
            .replace(Regex("5"), "٥")
            .replace(Regex("6"), "٦")
            .replace(Regex("7"), "٧")
            .replace(Regex("8"), "٨")
            .replace(Regex("9"), "٩")
    }

    fun isRtl(): Boolean{
        // True for a default language of Persian or Arabic.
        return isLocale(Locale("fa")) || isLocale(Locale("ar"))
    }
}
