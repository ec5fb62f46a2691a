package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * List of dialable numbers used by remote participant to join collaboration meeting by phone
 */

@Wrapper("CollabDialInNumberList")
data class CollabDialInNumberList (
    /**
     * The dial-in numbers with their country, number, extension and description.
     */


    @Expose

    @SerializedName("dialInNumber")
    var dialInNumber: List<CollabDialInNumber>? = null

): Serializable
