package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * @param monitorPrivilege Monitor Privilege
 * @param contact User name or E.164 phone number
 * @param contactType 
 */
@Wrapper("MonitorPrivilege")
data class MonitorPrivilege(

        /* Monitor Privilege */
        @SerializedName("monitorPrivilege") @Expose
        var monitorPrivilege: Boolean? = null,

        /* User name or E.164 phone number */
        @SerializedName("contact") @Expose
        var contact: String? = null,

        @SerializedName("contactType") @Expose
        var contactType: BuddyListEntryType? = null

) : Serializable {

}
