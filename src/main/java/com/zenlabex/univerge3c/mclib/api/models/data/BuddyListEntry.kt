package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Indicates the contact information.
 */
@Wrapper("BuddyListEntry")
data class BuddyListEntry (

    /**
     * Indicates the contact address.
     */
    @SerializedName("address")
    @Expose
    var address: BuddyAddress? = null,

    /**
     * Indicates the contact.
     */
    @SerializedName("contact")
    @Expose
    var contact: BuddyContact? = null,

    /**
     * Indicates the entry type.
     */
    @SerializedName("type")
    @Expose
    var type: BuddyListEntryType? = null,

    /**
     * Indicates the contact user.
     */
    @SerializedName("user")
    @Expose
    var user: BuddyUser? = null

) : Serializable
