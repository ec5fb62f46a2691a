/*
 * Removes entries from a buddy list group, with a separate list field for each kind of entry:
 * numeric contact ids, external contact ids, user ids and addresses. Every field is nullable, so
 * one request can carry several kinds together or just one, and Gson leaves unset fields out under
 * its default settings.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.ExternalContactIdList
import com.zenlabex.univerge3c.mclib.api.models.data.UnsignedIntegerList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "removeUserBuddyListEntryRequest")
class RemoveUserBuddyListEntryRequest : Serializable {

    @SerializedName("buddyListGroupName")
    @Expose
    var buddyListGroupName: String? = null

    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: UserId? = null

    /**
     * Uses UnsignedIntegerList, while the single-contact requests in this package type a contact
     * id as Long.
     */
    @SerializedName("idsOfContactsToRemove")
    @Expose
    var idsOfContactsToRemove: UnsignedIntegerList? = null

    @SerializedName("externalContactsToRemove")
    @Expose
    var externalContactsToRemove: ExternalContactIdList? = null

    @SerializedName("usersToRemove")
    @Expose
    var usersToRemove: UserIdList? = null

    @SerializedName("addressesToRemove")
    @Expose
    var addressesToRemove: AddressList? = null
}
