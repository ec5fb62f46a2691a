/*
 * Pairs an address entry list with a config result, both decoded by Gson from the reply and left
 * null when their keys are absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressEntryList
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import java.io.Serializable

@Wrapper("addressEntriesResponse")
class AddressEntriesResponse : Serializable {
    @SerializedName("addresses")
    @Expose
    var addresses: AddressEntryList? = null

    /**
     * May be present while addresses is null, so check each property separately.
     */
    @SerializedName("result")
    @Expose
    var result: ConfigResult? = null
}
