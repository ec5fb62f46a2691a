/*
 * Identifies a contact by an id string plus the ExternalSource it came from; both stay null when
 * their keys are absent from the JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ExternalContactId")
data class ExternalContactId(

    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("source")
    var source: ExternalSource? = null) : Serializable
