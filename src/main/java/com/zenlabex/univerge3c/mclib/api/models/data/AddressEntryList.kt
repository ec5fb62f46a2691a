/*
 * Wraps a list of AddressEntry objects that Gson reads from one JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The key is "AddressEntry", with a capital A. If it is missing, the list is null rather than
 * empty.
 */
@Wrapper("AddressEntryList")
data class AddressEntryList (
        @field:Expose
        @field:SerializedName("AddressEntry")
        var addressEntry: List<AddressEntry>? = null
) : Serializable
