/*
 * Holds one address group as a Gson-mapped record: its name, workgroup flag, privilege data and
 * several address and caller-ID lists, each nested in its own list wrapper type. Every property is
 * nullable and defaults to null, so a JSON object missing a key leaves that property null rather
 * than failing to parse.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("AddressGroup")
data class AddressGroup(
    @SerializedName("parkAddressesInfo")
    @Expose
    var parkAddressesInfo: AddressEntryList? = null,
    @SerializedName("addresses")
    @Expose
    var addresses: AddressList? = null,
    @SerializedName("callerIdAddresses")
    @Expose
    var callerIdAddresses: AddressList? = null,
    @SerializedName("callerIds")
    @Expose
    var callerIds: CallerIdList? = null,
    @SerializedName("parkAddresses")
    @Expose
    var parkAddresses: AddressList? = null,
    @SerializedName("workgroupEnabled")
    @Expose
    var workgroupEnabled: Boolean? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("priv")
    @Expose
    var priv: Privilege? = null,
    @SerializedName("privilegeList")
    @Expose
    var privilegeList: PrivilegeList? = null
):Serializable{}
