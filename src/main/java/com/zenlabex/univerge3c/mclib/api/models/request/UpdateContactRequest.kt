/*
 * Pairs the owner of a buddy list with the BuddyContact to change in it, and Gson writes both
 * under their @SerializedName keys. Of the request classes shown here, only this one carries all
 * three marks @HeaderUserID, @HeaderUserSession and @HeaderWsSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyContact
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("updateContactRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class UpdateContactRequest : Serializable {
    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: UserId? = null

    @SerializedName("contactToUpdate")
    @Expose
    var contactToUpdate: BuddyContact? = null
}
