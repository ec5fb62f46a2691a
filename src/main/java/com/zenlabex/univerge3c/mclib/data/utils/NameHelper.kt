/*
 * Splits a display name into a (first name, last name) pair after stripping leading and trailing
 * whitespace, control and zero-width characters. parseName picks the separator: a name containing
 * a comma-space is read surname first, while any other name is split at its first space.
 */
package com.zenlabex.univerge3c.mclib.data.utils

import android.text.TextUtils

object NameHelper {
    /**
     * Both separators are handed to Regex as patterns; neither contains a regex metacharacter.
     */
    val SPACE_SEPARATOR = " "
    val COMMA_SEPARATOR = ", "

    private fun isTrimmedCharacter(c: Char): Boolean {
        // The zero-width space U+200B is tested on its own because isSpaceChar does not count it
        // as a space.
        return Character.isSpaceChar(c) || Character.isISOControl(c) ||
            c == '\u200B' ||
            c == '\u205f'
    }

    private fun parseDisplayNameBySeparator(name: String, separator: String, firstName: StringBuilder, lastName: StringBuilder) {
        val trimmed = trimString(name)
        // Limit 2 splits only at the first separator, so "John Paul Smith" gives "John" and "Paul
        // Smith"; the parts are not trimmed again.
        val parts = Regex(separator).split(trimmed, 2)
        var surname = trimmed
        if (parts.size == 2) {
            firstName.append(parts[0])
            surname = parts[1]
        } else if (surname.indexOf(separator) != 0) {
            // With no separator the whole trimmed text becomes the first name, so "Madonna" gives
            // ("Madonna", "").
            firstName.append(trimmed)
            return
        }
        lastName.append(surname)
    }

    private fun trimString(toTrim: String): String {
        if (TextUtils.isEmpty(toTrim)) {
            return toTrim
        }
        // Filter leading and trailing whitespace and control characters.
        val trimmed = toTrim
        val trimmedLen = trimmed.length
        var trimStart = 0
        while (trimStart < trimmedLen && isTrimmedCharacter(trimmed.toCharArray()[trimStart])) {
            trimStart++
        }
        var trimEnd = 0
        // If every character is trimmable, trimStart already equals the length, this loop is
        // skipped and the result is the empty substring.
        while (trimStart < trimmedLen &&
            isTrimmedCharacter(
                TextUtils.getReverse(trimmed, 0, trimmedLen).toString().toCharArray()[trimEnd]
            )
        ) {
            trimEnd++
        }
        if (trimStart > 0 || trimmedLen - trimEnd < toTrim.length) {
            return toTrim.substring(trimStart, trimmedLen - trimEnd)
        }
        return toTrim
    }

    fun parseName(name: String): Pair<String, String> {
        val firstName = StringBuilder()
        val lastName = StringBuilder()
        when {
            // The builders are passed in swapped order, so "Smith, John" yields ("John", "Smith").
            name.contains(COMMA_SEPARATOR) -> parseDisplayNameBySeparator(name, COMMA_SEPARATOR, lastName, firstName)
            else -> parseDisplayNameBySeparator(name, SPACE_SEPARATOR, firstName, lastName)
        }

        return firstName.toString() to lastName.toString()
    }
}
