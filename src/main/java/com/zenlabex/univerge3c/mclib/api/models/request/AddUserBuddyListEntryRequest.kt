/*
 * Gson-mapped request body that names a buddy-list owner and group, along with several lists of
 * entries for that group: addresses, unsigned-integer contact ids, external contact ids and user
 * ids. Each kind of list is its own nullable property, so a caller fills only the kinds it has and
 * leaves the rest null, and default Gson output omits those.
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
@Wrapper("addUserBuddyListEntryRequest")
class AddUserBuddyListEntryRequest : Serializable {

    @SerializedName("addressesToAdd")
    @Expose
    var addressesToAdd: AddressList? = null

    @SerializedName("buddyListGroupName")
    @Expose
    var buddyListGroupName: String? = null

    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: UserId? = null

    /**
     * Contact ids are sent as an UnsignedIntegerList, not as user ids. They sit beside usersToAdd
     * and externalContactsToAdd as a separate way of naming entries.
     */
    @SerializedName("contactIds")
    @Expose
    var contactIds: UnsignedIntegerList? = null

    @SerializedName("externalContactsToAdd")
    @Expose
    var externalContactsToAdd: ExternalContactIdList? = null

    @SerializedName("usersToAdd")
    @Expose
    var usersToAdd: UserIdList? = null

}
