/*
 * Wraps a list of UserSessionDetails under the JSON key userSessionDetails. The list stays null,
 * not empty, when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("UserSessionDetailsList")
data class UserSessionDetailsList (
    @SerializedName("userSessionDetails") @Expose var userSessionDetails: List<UserSessionDetails>? = null
): Serializable{

}
