/*
 * Gson-mapped request body that holds one nullable email address string under the JSON key
 * emailAddress. This class does not check the format of the address.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderSession
@Wrapper("authorizeCollabUserRequest")
class AuthorizeCollabUserRequest : Serializable {

    @SerializedName("emailAddress")
    @Expose
    var emailAddress: String? = null

}
