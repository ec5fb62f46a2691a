/*
 * Wraps a JSON array of EmgGrp entries under the key EmgGrpEntry; a missing key leaves the list
 * null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("EmgGrpEntryList")
data class EmgGrpEntryList(

    @Expose
    @SerializedName("EmgGrpEntry")
    var emgGrpEntry: List<EmgGrpEntry>? = null
) : Serializable
