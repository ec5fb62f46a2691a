/*
 * Holds nullable contact name and image fields. Because displayName is declared outside the
 * constructor, equality and copy ignore it.
 */
package com.zenlabex.univerge3c.mclib.models.contacts

/**
 * Class containing raw contact information
 */
data class ContactRawInfo(
    var firstName: String? = null,
    var lastName: String? = null,
    var fullName: String? = null,
    var imageUrl: String? = null,
) {
    var displayName: String? = null
}
