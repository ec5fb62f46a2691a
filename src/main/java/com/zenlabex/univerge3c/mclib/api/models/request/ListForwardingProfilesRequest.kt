/*
 * Models the body of a forwarding-profile listing request; it carries two fields of the same
 * Address type, terminal and address, each under its own JSON key and nullable until set.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

/**
 * 着信転送設定取得要求
 */
@Wrapper("listForwardingProfilesRequest")
@HeaderSession
class ListForwardingProfilesRequest : Serializable {

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("address")
    @Expose
    var address: Address? = null

}
