/*
 * Carries the mutable results of one contact search: matched entries both as a flat list and as
 * nested groups, the current and total result counts, a search id, raw search results, an optional
 * session result and a domain. Every field defaults to an empty list, zero or null, so a
 * no-argument instance is valid.
 */
package com.zenlabex.univerge3c.mclib.models.contacts

import com.zenlabex.univerge3c.mclib.api.models.data.SearchResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

data class ContactSearchResult(var contactList: ArrayList<BaseInfo> = arrayListOf(),
                               var contactResultList: ArrayList<ArrayList<BaseInfo>> = arrayListOf(),
                               var currentResultCount: Long = 0L,
                               var totalResultCount: Long = 0L,
                               var searchId: Long = 0L,
                               var searchResults : ArrayList<SearchResult> = arrayListOf(),
                               var result: UserSessionResult? =  null,
                               var domain : String? = null
)
