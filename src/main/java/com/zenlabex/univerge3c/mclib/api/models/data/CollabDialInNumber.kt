package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * One dial-in entry in a CollabDialInNumberList. Every field defaults to null, so an entry missing
 * any of these keys is still built, with that field left null.
 */
@Wrapper("CollabDialInNumber")
data class CollabDialInNumber (

    /**
     * The country of the dial-in number.
     */


    @Expose

    @SerializedName("country")
    var country: String? = null,

    /**
     * The dial-in number.
     */


    @Expose

    @SerializedName("number")
    var number: String? = null,

    /**
     * Optional, extension number to join the collaboration meeting.
     */


    @Expose

    @SerializedName("extension")
    var extension: String? = null,

    /**
     * The optional string that describes the number being configured as dialIn.
     */


    @Expose

    @SerializedName("description")
    var description: String? = null

): Serializable
