/*
 * Gson-mapped request body that holds one nullable AddressGroupNameList, the names of the address
 * groups whose status is requested. It is tagged with HeaderSession and HeaderUserID and has no
 * other properties.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressGroupNameList
import java.io.Serializable

@HeaderSession
@HeaderUserID
@Wrapper("addressGroupStatusRequest")
class AddressGroupStatusRequest : Serializable {

    @SerializedName("addressGroupNames")
    @Expose
    var addressGroupNames: AddressGroupNameList? = null

}
