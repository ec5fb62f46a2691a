/*
 * Returns a configuration result, the user the check ran for, and the addresses judged valid, each
 * decoded by Gson from result, user and validAddresses.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * ValidateAddresses response.
 *
 */
@Wrapper("validateAddressesResponse")
class ValidateAddressesResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: ConfigResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    /**
     * Holds only the addresses the reply lists as valid, so addresses sent for checking that are
     * missing here have no entry.
     */
    @Expose
    @SerializedName("validAddresses")
    var validAddresses: AddressList? = null

}
