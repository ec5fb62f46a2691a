/*
 * Tidies contact models in place: formats an address label, pulls out an office phone number, and
 * decodes text fields with MessageHelper.decodeMessage. Apart from the label builder, these
 * methods return nothing and change their argument; BaseInfo objects other than UserInfo pass
 * through unchanged.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddress
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddressType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import java.util.ArrayList

object ContactInfoHelper {
    /**
     * Gives "Bob (2001)" with a space; with no address the display name is returned alone, and a
     * null display name then throws NullPointerException.
     */
    fun createAddressDisplayName(item: AddressInfo): String {
        val displayNumber = item.address?.value
        val displayStr = item.displayName
        return if (displayNumber.isNullOrEmpty())
            displayStr!!
        else
            "$displayStr (${displayNumber})"
    }

    fun parseExternalNumber(info: ExternalInfo) {
        // Takes the first detail that is an office telephone; if none matches or the details are
        // null, externalNumber is overwritten with null.
        info.externalNumber = info.contactDetails?.detail?.find {
            it.contactType == ContactEntryType.Telephone &&
                    it.contactCategory == ContactEntryCategory.Office
        }?.contactData
    }

    fun parseInfoForIllegalChar(info: BaseInfo) {
        when (info) {
            is UserInfo -> {
                // messageOfTheDay is decoded even when null, while the fields below are decoded
                // only when set.
                info.messageOfTheDay = MessageHelper.decodeMessage(info.messageOfTheDay)
                info.location?.let {
                    info.location = MessageHelper.decodeMessage(it)
                }
                info.title?.let {
                    info.title = MessageHelper.decodeMessage(it)
                }
                info.department?.let {
                    info.department = MessageHelper.decodeMessage(it)
                }
                info.company?.let {
                    info.company = MessageHelper.decodeMessage(it)
                }
                info.emailAddress?.let {
                    info.emailAddress = MessageHelper.decodeMessage(it)
                }

                // A copy lets the business address be moved without changing the list being
                // searched.
                val addresses = ArrayList<PhysicalAddress>()
                info.physicalAddresses?.address?.forEach { item ->
                    addresses.add(item)
                }

                // Only the first business address is decoded; it is taken out and added back at
                // the end, so [Home, Business, Other] becomes [Home, Other, Business].
                info.physicalAddresses?.address?.find { item ->
                    item.physicalAddresstype == PhysicalAddressType.Business
                }?.let { businessAddress ->
                    addresses.remove(businessAddress)

                    // Decode street/city/state/zip/country.
                    businessAddress.street = MessageHelper.decodeMessage(businessAddress.street)
                    businessAddress.city = MessageHelper.decodeMessage(businessAddress.city)
                    businessAddress.state = MessageHelper.decodeMessage(businessAddress.state)
                    businessAddress.zipcode = MessageHelper.decodeMessage(businessAddress.zipcode)
                    businessAddress.country = MessageHelper.decodeMessage(businessAddress.country)

                    addresses.add(businessAddress)
                }
                // If physicalAddresses exists but its list was null, it now holds an empty list;
                // if physicalAddresses is null, nothing is assigned.
                info.physicalAddresses?.address = addresses
            }
        }
    }

    fun parseMessageOfTheDay(info: BaseInfo) {
        when (info) {
            is UserInfo -> {
                // Decodes only messageOfTheDay and leaves the other fields as they were.
                info.messageOfTheDay = MessageHelper.decodeMessage(info.messageOfTheDay)
            }
        }
    }

}
