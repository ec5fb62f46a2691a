/*
 * Lists four contact kinds. Each label is only a constructor parameter, not a property, so it
 * cannot be read later.
 */
package com.zenlabex.univerge3c.mclib.models.contacts

enum class ContactType(value: String) {
    USER("User"),
    ADDRESS("Address"),
    CONTACT("Contact"),
    EXTERNAL("External")
}
