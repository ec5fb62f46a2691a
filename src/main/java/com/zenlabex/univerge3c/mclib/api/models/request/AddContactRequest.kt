/*
 * Gson-mapped request body that carries a buddy-list group name, the list owner's UserId and a
 * BuddyContact. Each property starts null, and the caller fills it in before the object is
 * serialized.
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

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("addContactRequest")
class AddContactRequest : Serializable {

    @SerializedName("buddyListGroupName")
    @Expose
    var buddyListGroupName: String? = null

    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: UserId? = null

    /**
     * Java serialization of a non-null value here needs BuddyContact to be Serializable too;
     * otherwise writing the object throws NotSerializableException.
     */
    @SerializedName("contactToAdd")
    @Expose
    var contactToAdd: BuddyContact? = null

}
