/*
 * Offers several ways to point at the contact to remove (a numeric id, an ExternalContactId or an
 * entry name), plus a buddyListOwner UserId. All are nullable and none is checked here, so the
 * model itself accepts none or several being set at once.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalContactId
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "removeContactRequest")
class RemoveContactRequest : Serializable {

    /**
     * A boxed Long, so an unset id stays null and, under Gson's default settings, is omitted
     * rather than sent as zero.
     */
    @SerializedName("idOfContactToRemove")
    @Expose
    var idOfContactToRemove: Long? = null

    @SerializedName("externalContactToRemove")
    @Expose
    var externalContactToRemove: ExternalContactId? = null

    @SerializedName("contactEntryName")
    @Expose
    var contactEntryName: String? = null

    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: UserId? = null
}
