package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * @param monitorPrivilege Monitor privilege list
 */
@Wrapper("MonitorPrivilegeList")
data class MonitorPrivilegeList(

        /* Monitor privilege list */
        @SerializedName("MonitorPrivilege") @Expose
        var monitorPrivilege: List<MonitorPrivilege>? = null

) : Serializable {

}
