/*
 * Builds display names and phonetic display names for contact items, and sorts contact lists for
 * the UI according to user preferences. Both prepare methods first fill each item's displayName
 * and phoneticDisplayName in place through createDisplayName(item), which then calls
 * createPhoneticDisplayName, and afterwards return a sorted copy of the list. The server-list path
 * also parses the message of the day and external numbers, and it sorts with a comparator built
 * from the presence, last-name and phonetic preferences. The device-list path sorts by display
 * name, or by phonetic display name in surname-first locales.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.BasePreferenceManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager

object ContactsHelper {

    private const val COMMA_SEPARATOR = ", "
    private const val SPACE_SEPARATOR = " "
    private const val LESS_THAN = -1
    private const val GREATER_THAN = 1
    private const val EQUAL = 0

    /**
     * The order preference is read on each call, so a changed setting takes effect the next time a
     * name is built.
     */
    fun createDisplayName(
        firstName: String = "",
        lastName: String = "",
        fullName: String = "",
        userId: String = ""
    ): String? {
        return createDisplayName(
            firstName, lastName, fullName, userId, getPreferences().displayLastNameFirst
        )
    }

    fun createDisplayName(
        alias: String? = null,
        firstName: String = "",
        lastName: String = "",
        fullName: String = "",
        userId: String = ""
    ): String? {
        // A null or empty alias falls through to the name fields.
        if (!alias.isNullOrEmpty()) {
            return alias
        }
        return createDisplayName(
            firstName, lastName, fullName, userId, getPreferences().displayLastNameFirst
        )
    }

    /**
     * Picks the first that is available: both names joined, the last name alone, the first name
     * alone, the full name, the identifier, or else an empty string. For example, first "Ann" and
     * last "Lee" with last-name-first give "Lee, Ann" in a locale that is not surname-first and
     * "Lee Ann" in a surname-first locale; without the preference they give "Ann Lee".
     */
    private fun createDisplayName(
        firstName: String,
        lastName: String,
        fullName: String,
        identifier: String,
        isLastNameFirst: Boolean
    ): String {
        val displayNameBuffer = when {
            firstName.isNotEmpty() && lastName.isNotEmpty() -> {
                val separator: String = if (isLastNameFirst && !LocaleManager.isSurnameFirstCulture()) {
                    COMMA_SEPARATOR
                } else {
                    SPACE_SEPARATOR
                }
                when (isLastNameFirst) {
                    true -> "$lastName$separator$firstName"
                    else -> "$firstName$separator$lastName"
                }
            }
            firstName.isEmpty() && lastName.isNotEmpty() -> lastName
            lastName.isEmpty() && firstName.isNotEmpty() -> firstName
            fullName.isNotEmpty() -> fullName
            identifier.isNotEmpty() -> identifier
            else -> ""
        }
        // The chosen field is trimmed, so a full name of " Ann " becomes "Ann".
        return displayNameBuffer.trim()
    }

    /**
     * The result is written onto the item itself, and null name fields count as empty. The
     * phonetic name is built right after, from the same preference.
     */
    fun <T: BaseInfo> createDisplayName(item: T) {
        item.run {
            this.displayName = createDisplayName(
                firstName = firstName ?: "",
                lastName = lastName ?: "",
                fullName = fullName ?: "",
                identifier = identifier ?: "",
                isLastNameFirst = getPreferences().displayLastNameFirst
            )
            createPhoneticDisplayName(item)
        }
    }

    /**
     * An optional presence ordering comes first, and then one name key chosen by the preferences:
     * phonetic last, last, phonetic first or first name. When presence sorting is off, compareBy
     * starts the chain in place of thenBy. For example, with presence and last-name sorting on and
     * phonetic sorting off, online items come before offline ones and ties are ordered by lastName
     * in natural String order.
     */
    private fun contactsComparator(
        presenceSort: Boolean,
        lastNameSort: Boolean,
        phoneticNameSort: Boolean
    ): Comparator<BaseInfo?> {
        var comparator: Comparator<BaseInfo?>? = if (presenceSort) sortByPresenceComparator() else null
        return when {
            lastNameSort -> when {
                // Users and contacts share one phonetic key, each supplying its own value. Any other
                // item type yields null for the key, and compareBy orders null before non-null, so
                // those items come first.
                phoneticNameSort -> comparator?.thenBy { (it as? UserInfo?)?.phoneticLastName ?: (it as? ContactInfo?)?.phoneticLastName }
                    ?: compareBy<BaseInfo?>{ (it as? UserInfo?)?.phoneticLastName ?: (it as? ContactInfo?)?.phoneticLastName }
                else -> comparator?.thenBy { it?.lastName }?: compareBy<BaseInfo?>{ it?.lastName }
            }
            phoneticNameSort -> comparator?.thenBy {(it as? UserInfo?)?.phoneticFirstName ?: (it as? ContactInfo?)?.phoneticFirstName }
                ?: compareBy<BaseInfo?>{ (it as? UserInfo?)?.phoneticFirstName ?: (it as? ContactInfo?)?.phoneticFirstName }
            else -> comparator?.thenBy { it?.firstName}?: compareBy<BaseInfo?>{ it?.firstName}
        }
    }

    /**
     * Follows the same joining rules as the display name, but only for UserInfo and ContactInfo.
     * Any other type keeps its current phoneticDisplayName.
     */
    private fun createPhoneticDisplayName(item: BaseInfo?) {
        item?.let {
            if ((item is UserInfo || item is ContactInfo)) {
                val isLastNameFirst: Boolean = getPreferences().displayLastNameFirst
                // An empty user value falls through to the contact value
                val phoneticFirst = ((item as? UserInfo?)?.phoneticFirstName?.takeIf { it.isNotEmpty() }
                        ?: (item as? ContactInfo?)?.phoneticFirstName) ?: ""
                val phoneticLast =
                    ((item as? UserInfo?)?.phoneticLastName?.takeIf { it.isNotEmpty() }
                            ?: (item as? ContactInfo?)?.phoneticLastName) ?: ""
                val phoneticBuffer = "$phoneticFirst $phoneticLast".trim()
                val phoneticName = if (phoneticFirst.isNotEmpty() && phoneticLast.isNotEmpty()) {
                    val separator: String =
                        if (isLastNameFirst && !LocaleManager.isSurnameFirstCulture()) {
                            COMMA_SEPARATOR
                        } else {
                            SPACE_SEPARATOR
                        }
                    if (isLastNameFirst) "$phoneticLast$separator$phoneticFirst"
                    else "$phoneticFirst$separator$phoneticLast"
                } else if (phoneticFirst.isEmpty() && phoneticLast.isNotEmpty()) {
                    phoneticLast
                } else if (phoneticLast.isEmpty() && phoneticFirst.isNotEmpty()) {
                    phoneticFirst
                } else {
                    // Reached only when both parts are empty, so the trimmed buffer is an empty
                    // string here.
                    phoneticBuffer
                }
                item.phoneticDisplayName = phoneticName.trim()
            }
        }
    }

    private fun getPreferences(): BasePreferenceManager {
        return ApplicationSettings.getBasePreferenceManager()
    }

    // Online contacts are ordered before offline ones
    private fun sortByPresenceComparator(): Comparator<BaseInfo?> {
        // Items whose offline status matches compare as 0, which leaves their order to the name
        // key added by thenBy.
        return Comparator { lhsUser, rhsUser ->

            val lhsIsOffline: Boolean = PresenceHelper.isOffline(lhsUser!!.presence)
            val rhsIsOffline = PresenceHelper.isOffline(rhsUser!!.presence)

            when {
                (!lhsIsOffline && rhsIsOffline) -> LESS_THAN
                (lhsIsOffline && !rhsIsOffline) -> GREATER_THAN
                else -> EQUAL
            }
        }
    }

    /**
     * Each item is changed in place before sorting, and ExternalInfo items also get their external
     * number parsed. An empty list is returned as it is; any other list comes back as a new list.
     * sortedWith is stable, so items with equal keys keep their input order.
     */
    fun prepareContactListForUI(items: List<BaseInfo>): List<BaseInfo> {
        if (items.isEmpty()) {
            return items
        }

        items.forEach {
            createDisplayName(it)
            ContactInfoHelper.parseMessageOfTheDay(it)
            if (it is ExternalInfo) {
                ContactInfoHelper.parseExternalNumber(it)
            }
        }

        return items
            .sortedWith(
                contactsComparator(
                    getPreferences().sortUsingPresence, getPreferences().sortLastNameFirst,
                    getPreferences().sortUsingPhoneticNames
                )
            )
    }

    /**
     * Device items get only their display names set. Locales that are not surname-first sort by
     * displayName, and surname-first locales sort by phoneticDisplayName.
     */
    fun prepareDeviceContactListForUI(items: List<BaseInfo>): List<BaseInfo> {
        if (items.isEmpty()) {
            return items
        }

        items.forEach {
            createDisplayName(it)
        }

        return items
            .sortedWith(
                if (!LocaleManager.isSurnameFirstCulture())
                    compareBy<BaseInfo> { it.displayName } else compareBy<BaseInfo> { it.phoneticDisplayName }
            )
    }
}
