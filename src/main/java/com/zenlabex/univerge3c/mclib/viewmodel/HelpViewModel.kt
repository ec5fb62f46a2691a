/*
 * Builds the help page URL for the current app locale. It maps the locale to a help language
 * folder, then fills the host, the folder and the index page name into HELP_URL. The locale comes
 * from LocaleManager and the index page from a string resource, and both are read on each call.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import android.content.res.Configuration
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel

class HelpViewModel : BaseViewModel() {
    /**
     * The placeholders are positional: 1 is the host, 2 is the language folder and 3 is the index
     * page.
     */
    private val HELP_URL = "http://%1\$s/help/%2\$s/%3\$s"

    companion object {
        val HELP_HOST = "docs.example"
    }

    private val HELP_JAJP = "ja-jp"
    private val HELP_ENUS = "en-us"
    private val HELP_ENUK = "en-gb"
    private val HELP_ENAU = "en-au"
    private val HELP_DEDE = "de-de"
    private val HELP_ESES = "es-es"
    private val HELP_ESMX = "es-mx"
    private val HELP_FRCA = "fr-ca"
    private val HELP_FRFR = "fr-fr"
    private val HELP_ITIT = "it-it"
    private val HELP_NLNL = "nl-nl"
    private val HELP_SVSE = "sv-se"
    private val HELP_PTBR = "pt-br"
    private val HELP_ARSA = "ar-sa"
    private val HELP_DADK = "da-dk"
    private val HELP_TRTR = "tr-tr"
    private val HELP_PLPL = "pl-pl"

    /**
     * Masks out the screen size bits and counts large, and any larger size such as extra large, as
     * large.
     */
    private fun isScreenLarge(): Boolean =
        (Configuration.SCREENLAYOUT_SIZE_LARGE <=
                (resourceProvider.screenLayout and
                        Configuration.SCREENLAYOUT_SIZE_MASK))

    fun getCurrentLanguageHelpUrl(): String {
        // Locale.toString gives forms such as en_GB or fr_CA, which are what the prefix checks
        // below match.
        val current: String = LocaleManager.getLocale().toString()
        val help: String = HELP_ENUS //default
        val prefixIndex: String = resourceProvider.getString(R.string.HELP_INDEX_PAGE)
        val sb = StringBuilder()
        // The first matching branch wins, so order matters. fr_CA must come before fr and es_US
        // before es, or those locales would get the generic fr-fr and es-es folders. Every pt
        // locale gets pt-br. English other than en_GB and en_AU, such as en_US, falls to the en-us
        // default.
        when {
            current.startsWith("ja") -> sb.append(HELP_JAJP);
            current.startsWith("pt") -> sb.append(HELP_PTBR)
            current.startsWith("en_GB") -> sb.append(HELP_ENUK);
            current.startsWith("en_AU") -> sb.append(HELP_ENAU)
            current.startsWith("nl") -> sb.append(HELP_NLNL);
            current.startsWith("fr_CA") -> sb.append(HELP_FRCA)
            current.startsWith("fr") -> sb.append(HELP_FRFR);
            current.startsWith("de") -> sb.append(HELP_DEDE)
            current.startsWith("it") -> sb.append(HELP_ITIT);
            current.startsWith("es_US") -> sb.append(HELP_ESMX)
            current.startsWith("es") -> sb.append(HELP_ESES);
            current.startsWith("sv") -> sb.append(HELP_SVSE)
            current.startsWith("ar") -> sb.append(HELP_ARSA);
            current.startsWith("da") -> sb.append(HELP_DADK)
            current.startsWith("tr") -> sb.append(HELP_TRTR);
            current.startsWith("pl") -> sb.append(HELP_PLPL)
            else -> sb.append(help)
        }

        return String.format(HELP_URL, HELP_HOST, sb, prefixIndex)
    }
}
