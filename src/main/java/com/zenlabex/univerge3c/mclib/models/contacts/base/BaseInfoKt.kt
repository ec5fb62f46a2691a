/*
 * Decides whether a contact matches a search string by looking for a case-insensitive substring in
 * its text fields. The when block picks the fields by concrete subclass. UserInfo, ContactInfo,
 * DeviceContactInfo and ExternalInfo test display name, department, title and company in that
 * order, stopping at the first hit. AddressInfo and DialPadContact test only the display name. The
 * JvmName annotation gives these top-level functions the Java class name BaseInfoKt.
 */
@file:JvmName("BaseInfoKt")

package com.zenlabex.univerge3c.mclib.models.contacts.base

import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.dialpad.DialPadContact

/**
 * Checks if contact info object contains the given search text
 * @param searchText String to be used as search text
 * @return True, if the given searchText was found in one or more data of contact info. False, otherwise
 */
fun BaseInfo.checkUserInfo(searchText: String): Boolean {
    // Branches are tried top to bottom and only the first matching type runs; every branch
    // returns.
    when(this){
        is UserInfo -> {
            // A null field makes the safe call yield null, and comparing null with true counts as
            // no match; e.g. "sal" matches the display name "Sales Desk".
            if (displayName?.contains(searchText,ignoreCase = true) == true)
                return true
            if (department?.contains(searchText,ignoreCase = true) == true)
                return true
            if (title?.contains(searchText, ignoreCase = true) == true)
                return true
            if (company?.contains(searchText,ignoreCase = true) == true)
                return true
            return false
        }
        is ContactInfo -> {
            if (displayName?.contains(searchText,ignoreCase = true) == true)
                return true
            if (department?.contains(searchText,ignoreCase = true) == true)
                return true
            if (title?.contains(searchText, ignoreCase = true) == true)
                return true
            if (company?.contains(searchText,ignoreCase = true) == true)
                return true
            return false
        }
        is DeviceContactInfo -> {
            // The positional true is the ignoreCase argument, the same as the named form used in
            // the other branches.
            if (displayName?.contains(searchText, true) == true)
                return true
            if (department?.contains(searchText, true) == true)
                return true
            if (title?.contains(searchText, true) == true)
                return true
            if (company?.contains(searchText, true) == true)
                return true
            return false
        }
        is AddressInfo -> {
            // The Elvis operator turns a null display name into false; an empty searchText matches
            // any non-null name, since every string contains the empty string.
            return displayName?.contains(searchText, true) ?: false
        }
        is ExternalInfo -> {
            if (displayName?.contains(searchText,ignoreCase = true) == true)
                return true
            if (department?.contains(searchText,ignoreCase = true) == true)
                return true
            if (title?.contains(searchText, ignoreCase = true) == true)
                return true
            if (company?.contains(searchText,ignoreCase = true) == true)
                return true
            return false
        }
        is DialPadContact -> {
            return displayName?.contains(searchText, true) ?: false
        }
    }
    // Reached only for a subclass that no branch names.
    return false
}
