/*
 * Request model with one nullable Address under the key address, carrying only a Wrapper
 * annotation and none of the header tags found on most requests here.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

@Wrapper("getVoicemailExtensionForAddressRequest")
class GetVoicemailExtensionForAddressRequest : Serializable {
	@Expose
	@SerializedName("address")
	var address: Address? = null
}
