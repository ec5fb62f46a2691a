/*
 * Has the same three fields and JSON keys as ListForwardingProfilesResponse and differs only in
 * its @Wrapper name, so the two decode alike.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileList
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("listObjectForwardingProfilesResponse")
class ListObjectForwardingProfilesResponse : Serializable {
    /**
     * An unparsed String, and nothing here ties it to an entry in profiles.
     */
    @Expose
    @SerializedName("active")
    var active: String? = null

    @Expose
    @SerializedName("profiles")
    var profiles: ForwardingProfileList? = null

    @Expose
    @SerializedName("result")
    var result: ForwardingResult? = null
}
