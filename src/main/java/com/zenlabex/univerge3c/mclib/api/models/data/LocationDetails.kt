/*
 * Carries a described geographic point. All three fields default to null, which gives the class a
 * no-argument constructor, and the coordinates stay null rather than zero when the JSON lacks
 * them.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("LocationDetails")
data class LocationDetails(
    // Latitude of location
    @Expose
    @SerializedName("latitude")
    var latitude: Double? = null,

    // Description of location
    @Expose
    @SerializedName("locationDesc")
    var locationDesc: String? = null,

    // Longitude of location
    @Expose
    @SerializedName("longitude")
    var longitude: Double? = null
) :
    Serializable
