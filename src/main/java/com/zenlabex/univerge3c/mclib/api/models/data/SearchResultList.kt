package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Search result list
 */
@Wrapper("SearchResultList")
data class SearchResultList(
        @Expose
        @SerializedName("searchResults")
        var searchResults: List<SearchResult>? = null
) : Serializable
