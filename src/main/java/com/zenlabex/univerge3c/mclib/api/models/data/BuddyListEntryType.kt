/*
 * Lists the kinds of buddy list entry; each constant's value string matches the JSON name Gson
 * reads and writes for it.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class BuddyListEntryType(val value: String) {
    @SerializedName("User")
    User("User"),
    @SerializedName("Address")
    Address("Address"),
    @SerializedName("ExternalContact")
    ExternalContact("ExternalContact"),
    @SerializedName("Contact")
    Contact("Contact"),
}
