/*
 * Pairs a CallInfo with a StringList of workgroups, both read by Gson from the keys of those
 * names; either one stays null when its key is absent from the input.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallInfo
import com.zenlabex.univerge3c.mclib.api.models.data.StringList

import java.io.Serializable

@Wrapper("workgroupCallInfoEvent")
class WorkgroupCallInfoEvent : Serializable {
    @SerializedName("callInfo")
    @Expose
    var callInfo: CallInfo? = null

    @SerializedName("workgroups")
    @Expose
    var workgroups: StringList? = null

}
