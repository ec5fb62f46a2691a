/*
 * Carries the ExternalContactId objects found under the singular JSON key ExternalContactId; the
 * list is null, not empty, when that key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ExternalContactIdList")
data class ExternalContactIdList(

    @Expose
    @SerializedName("ExternalContactId")
    var externalContactId: List<ExternalContactId>? = null
) : Serializable
