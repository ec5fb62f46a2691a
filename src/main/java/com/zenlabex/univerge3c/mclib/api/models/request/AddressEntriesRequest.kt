/*
 * Gson-mapped request body of filters for listing address entries: a category, a match string, two
 * Boolean restrictions, a Sort, a terminal Address, a type string, a username and a visibility
 * type. Every filter is nullable and starts null, so a caller sets only the ones it needs.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.api.models.data.AddressVisibilityType
import com.zenlabex.univerge3c.mclib.api.models.data.Sort
import java.io.Serializable

@HeaderSession
@Wrapper("addressEntriesRequest")
class AddressEntriesRequest : Serializable {

    @SerializedName("category")
    @Expose
    var category: AddressCategory? = null

    @SerializedName("match")
    @Expose
    var match: String? = null

    /**
     * monitorOnly and primaryOnly are boxed Booleans, so null behaves differently from false.
     * Under default Gson settings, null drops the key from the JSON, while false sends it
     * explicitly.
     */
    @SerializedName("monitorOnly")
    @Expose
    var monitorOnly: Boolean? = null

    @SerializedName("primaryOnly")
    @Expose
    var primaryOnly: Boolean? = null

    @SerializedName("sort")
    @Expose
    var sort: Sort? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("visibilityType")
    @Expose
    var visibilityType: AddressVisibilityType? = null

}
