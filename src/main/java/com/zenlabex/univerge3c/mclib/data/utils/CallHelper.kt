package com.zenlabex.univerge3c.mclib.data.utils

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo

object CallHelper {
    private const val PLUS = "+"

    fun isCellPhone(address: Address?): Boolean {
        return address?.type == AddressInfo.CELL_PHONE_TYPE
    }

    /**
     * Given a number checks if number is in E164 format
     *
     * @return boolean - true - number is e.164 format otherwise false
     */
    fun isE164Number(number: String?): Boolean {
        // Null or empty is never E.164. Only the leading "+" is checked, so "+abc" also counts.
        if(!number.isNullOrEmpty()) {
            if (number.startsWith(PLUS)) {
                return true
            }
        }
        return false
    }

    /**
     * Given a phone number, removes ( )- and replaces + with 00 returns after removal string
     */
    fun stripPhoneNumber(number: String?): String {
        var strippedNumber = ""
        if (number != null) {
            // Strips every run of parentheses, spaces and hyphens, then turns "+" into "00". For
            // example, "+1 (555) 123-4567" becomes "0015551234567". Null gives "".
            strippedNumber = number.replace("[() -]+".toRegex(), "")
            strippedNumber = strippedNumber.replace(PLUS, "00")
        }
        return strippedNumber
    }
}
