/*
 * Builds a display label for a UserAddressStatus by choosing a name, then appending the address
 * when it adds something.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus

object AddressHelper {
    /**
     * Returns the first argument that is neither null nor ""; a blank string such as " " still
     * counts, and no match gives null.
     */
    fun firstNonEmpty(vararg names: String?): String? {
        for (n in names) {
            if (n!=null && n.isNotEmpty()) {
                return n
            }
        }
        return null
    }

    fun getName(status: UserAddressStatus): String? {
        val firstName = status.firstName.let { if (it.isNullOrEmpty()) "" else it }
        val lastName = status.lastName.let { if (it.isNullOrEmpty()) "" else it }
        val oldDisplayName = status.displayName.let { if (it.isNullOrEmpty()) "" else it }
        val displayName: String? =
            AddressHelper.firstNonEmpty(status.aliasName, ContactsHelper.createDisplayName(firstName, lastName, oldDisplayName), status.displayName)

        val address = status.address?.value
        // Name "Alice" with address "1001" gives "Alice(1001)" with no space; an address that is
        // missing or equal to the name leaves the name alone.
        return if(displayName.equals(address) || address.isNullOrEmpty()){
            displayName
        } else {
            "$displayName(${address})"
        }
    }
}
