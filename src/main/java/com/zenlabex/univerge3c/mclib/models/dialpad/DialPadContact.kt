/*
 * Models a dial-pad contact entry whose name is also encoded as phone-keypad digits, so typed
 * digits can be matched against names. The constructor's init block picks the name parts, maps
 * each ASCII letter through the companion's 26-entry digit table, and stores the result in
 * nameAsNumber. The number getter returns numberValue, while address and number-list lookups
 * return nothing.
 */
package com.zenlabex.univerge3c.mclib.models.dialpad

import android.net.Uri

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalPhoneNumber

import java.util.ArrayList

/**
 * nameAsNumber keeps its constructor value, "-1" by default, unless init produces at least one
 * digit, in which case init overwrites it.
 */
data class DialPadContact(
    override val identifier: String?,
    override var firstName: String? = null,
    override var lastName: String? = null,
    override var fullName: String? = null,
    override var presence: PresenceState? = PresenceState.Unknown,
    var numberType: NumberType,
    var numberValue: String? = null,
    var localPhoneNumber: LocalPhoneNumber? = null,
    var iconId: Int = 0,
    var imageUrl: String? = null,
    var photoUri: Uri? = null,
    var nameAsNumber: String = "-1"
) : BaseInfo() {

    companion object LettersToNumbers {
        // Phone keypad digit for each letter 'a'..'z'
        private val map = Array(26) {
            // Index it is the letter's offset from 'a', so for example it = 15 gives 'p' and maps
            // to "7".
            when ((it + 'a'.code).toChar()) {
                in 'a'..'c' -> "2"
                in 'd'..'f' -> "3"
                in 'g'..'i' -> "4"
                in 'j'..'l' -> "5"
                in 'm'..'o' -> "6"
                in 'p'..'s' -> "7"
                in 't'..'v' -> "8"
                in 'w'..'z' -> "9"
                else -> ""
            }
        }
    }

    enum class NumberType {
        Office,
        Mobile,
        Home,
        None,
        Device
    }

    init {
        // displayName is copied from fullName here even when the digit encoding below is built
        // from firstName and lastName.
        displayName = fullName
        // Converts the name to keypad digits for alphanumeric dial pad search
        val combined: StringBuilder = StringBuilder()
        // fullName is encoded only when both firstName and lastName are null or empty; otherwise
        // first name then last name are concatenated, so "Ann" and "Lee" give "266" + "533" =
        // "266533".
        if (firstName.isNullOrEmpty()) {
            if (lastName.isNullOrEmpty()) {
                fullName?.let { name ->
                    for (i in 0 until name.length) {
                        val c = name[i]
                        // Only letters a–z in either case are mapped, so digits, spaces and
                        // accented letters such as 'é' add nothing.
                        if (c.isLetter() && c.lowercaseChar() in 'a'..'z') {
                            combined.append(LettersToNumbers.map[c.lowercaseChar() - 'a'])
                        }
                    }
                }
            } else {
                firstName?.let { fn ->
                    for (i in 0 until fn.length) {
                        val c = fn[i]
                        if (c.isLetter() && c.lowercaseChar() in 'a'..'z') {
                            combined.append(LettersToNumbers.map[c.lowercaseChar() - 'a'])
                        }
                    }
                }
                lastName?.let { ln ->
                    for (i in 0 until ln.length) {
                        val c = ln[i]
                        if (c.isLetter() && c.lowercaseChar() in 'a'..'z') {
                            combined.append(LettersToNumbers.map[c.lowercaseChar() - 'a'])
                        }
                    }

                }
            }
        } else {
            firstName?.let { fn ->
                for (i in 0 until fn.length) {
                    val c = fn[i]
                    if (c.isLetter() && c.lowercaseChar() in 'a'..'z') {
                        combined.append(LettersToNumbers.map[c.lowercaseChar() - 'a'])
                    }
                }
            }
            lastName?.let { ln ->
                for (i in 0 until ln.length) {
                    val c = ln[i]
                    if (c.isLetter() && c.lowercaseChar() in 'a'..'z') {
                        combined.append(LettersToNumbers.map[c.lowercaseChar() - 'a'])
                    }
                }

            }

        }

        // A name with no mappable letters leaves nameAsNumber unchanged.
        if (combined.isNotEmpty()) this.nameAsNumber =
            combined.toString()

    }

    /**
     * Returns the dialable string, not the NumberType in numberType.
     */
    override val number: String? get() {
        return numberValue
    }

    /**
     * Always null for this type.
     */
    override val defaultAddress: Address? get() {
        return null
    }

    override val allNumbers: ArrayList<String> get() {
        // A new empty list is returned on every call.
        return ArrayList()
    }

    /**
     * Intentionally does nothing for dial-pad entries.
     */
    override fun updateAdditionalDisplayInfo() {

    }

}
