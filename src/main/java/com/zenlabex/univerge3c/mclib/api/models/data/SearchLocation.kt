package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Search location
 */
@Wrapper("SearchLocation")
data class SearchLocation(
        @Expose
        @SerializedName("federatedSystemList")
        var federatedSystemList: StringList? = null,
        @Expose
        @SerializedName("locationScope")
        var locationScope: LocationScope? = null
) : Serializable
