/*
 * Runs contact searches against the server and turns each response into a ContactSearchResult
 * whose contactResultList holds typed info objects. The public entry points fix the scope and
 * result limit, then hand off to the private search. That method builds a SearchRequest, adds a
 * search location only when the API repository reports federation support, and maps the response.
 * additionalSearch asks for more results of an earlier search, using the searchId carried by the
 * first result. Both mappers pull info objects from ContactInfoRepository's cache and write them
 * back, keyed by address, username, contact id or external contact id.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.LocationScope
import com.zenlabex.univerge3c.mclib.api.models.data.SearchKeyType
import com.zenlabex.univerge3c.mclib.api.models.data.SearchLocation
import com.zenlabex.univerge3c.mclib.api.models.data.SearchScope
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.request.AdditionalSearchResultsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SearchRequest
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.contacts.ContactSearchResult
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import io.reactivex.Flowable

class SearchRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    /**
     * The repository is looked up from the provider on every call rather than kept in a field.
     */
    private fun getApiRepository(): ApiRepository = getRepository(ApiRepository::class.java)

    /**
     * Resolved on each access, like getApiRepository.
     */
    private val userInfoRepository: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java)

    /**
     * Searches all scopes. With a non-empty federatedDomain and federation support, the scope is
     * narrowed to SystemUserAndAddress inside the private search.
     */
    fun search(searchKey: String, federatedDomain: String?): Flowable<ContactSearchResult> =
        search(searchKey = searchKey, federatedDomain = federatedDomain, searchScope = SearchScope.All)

    /**
     * @param maxResults - is 50 by default
     */
    private fun search(
        searchKey: String,
        federatedDomain: String?,
        searchScope: SearchScope,
        maxResults: Long = 50
    ): Flowable<ContactSearchResult> {
        val searchRequest = SearchRequest().apply {
            this.maxResults = maxResults
            this.timeToLive = 0
            // The id the server returns is copied into ContactSearchResult.searchId, which
            // additionalSearch later takes as searchID.
            this.searchId = 0
            this.searchKey = searchKey
            this.searchKeyType = SearchKeyType.Both
            this.scope = searchScope
        }
        // Without federation support, searchLocation is left unset.
        if (getApiRepository().supportsFederation()) {
            val domains = ArrayList<String>()
            val locationScope: LocationScope
            // For example, a federatedDomain of null or "" gives Local with an empty domain list.
            // A domain "d" gives Federated with ["d"] and overrides the caller's scope.
            if (federatedDomain.isNullOrEmpty()) {
                locationScope = LocationScope.Local
            } else {
                locationScope = LocationScope.Federated
                domains.add(federatedDomain)
                searchRequest.scope = SearchScope.SystemUserAndAddress
            }
            searchRequest.searchLocation = SearchLocation(StringList(domains), locationScope)
        }
        return apiService.search(searchRequest)
            .map {
                val resultList = ArrayList<BaseInfo>()
                // On a non-success result, resultList stays empty, but the counts and raw results
                // are still copied into the returned object.
                if (it.result == UserSessionResult.Success) {
                    it.searchResults?.searchResults?.forEach { result ->
                        when (result.searchResultType) {
                            BuddyListEntryType.Address -> {
                                // An entry without its key is skipped. return@forEach only leaves
                                // the lambda for this element.
                                val address = result.address?.value ?: return@forEach
                                // A cached AddressInfo is updated through copy(result), otherwise
                                // a new one is built. An empty key is added to the list but not
                                // cached.
                                resultList.add(
                                    ((userInfoRepository.getCachedInfo(address) as? AddressInfo)?.copy(result)
                                        ?: AddressInfo(result)).also { info ->
                                            if (address.isNotEmpty()) {
                                                userInfoRepository.saveInfoInCache(address, info)
                                            }
                                        }
                                )
                            }
                            // Same pattern as addresses, keyed by username and reusing only a
                            // cached UserInfo.
                            BuddyListEntryType.User -> {
                                val user = result.username ?: return@forEach
                                resultList.add(
                                    ((userInfoRepository.getCachedInfo(user) as? UserInfo)?.copy(result)
                                        ?: UserInfo(result)).also { info ->
                                            if (user.isNotEmpty()) {
                                                userInfoRepository.saveInfoInCache(user, info)
                                            }
                                        }
                                )
                            }
                            BuddyListEntryType.Contact -> {
                                // The numeric contact id is turned into a string so it matches the
                                // string cache keys that additionalSearch also uses.
                                val contactId = result.contactId?.toString() ?: return@forEach
                                resultList.add(
                                    ((userInfoRepository.getCachedInfo(contactId) as? ContactInfo)?.copy(result)
                                        ?: ContactInfo(result)).also { info ->
                                            if (contactId.isNotEmpty()) {
                                                userInfoRepository.saveInfoInCache(contactId, info)
                                            }
                                        }
                                )
                            }
                            // Keyed by externalContactId.id. A cached entry of another info type
                            // under the same key is ignored and replaced.
                            BuddyListEntryType.ExternalContact -> {
                                val external = result.externalContactId?.id ?: return@forEach
                                resultList.add(
                                    ((userInfoRepository.getCachedInfo(external) as? ExternalInfo)?.copy(result)
                                        ?: ExternalInfo(result)).also { info ->
                                            if (external.isNotEmpty()) {
                                                userInfoRepository.saveInfoInCache(external, info)
                                            }
                                        }
                                )
                            }
                            else -> {}
                        }

                    }
                }
                // Null counts and a null searchId become 0. The raw searchResults list is copied
                // and still includes entries skipped above, such as unknown types.
                ContactSearchResult(
                    currentResultCount = it.currentCount ?: 0,
                    totalResultCount = it.totalCount ?: 0,
                    searchId = it.searchId ?: 0,
                    searchResults = ArrayList(it.searchResults?.searchResults ?: ArrayList()),
                    result = it.result
                ).apply {
                    // The typed list built from this response is added to contactResultList on the
                    // new result object.
                    contactResultList.add(resultList)
                }
            }
    }

    /**
     * Only system users, up to 1000 results. No federated domain is passed, so the location is
     * Local when federation is supported.
     */
    fun searchForGC(searchKey: String): Flowable<ContactSearchResult> =
        search(searchKey, null, SearchScope.SystemUser, 1000)

    /**
     * System users and addresses, with the default limit of 50.
     */
    fun searchNumber(searchKey: String): Flowable<ContactSearchResult> =
        search(searchKey, null, SearchScope.SystemUserAndAddress)

    /**
     * offset, maxResults and searchID page through the earlier search identified by searchID.
     */
    fun additionalSearch(offset: Long, maxResults: Long = 50, federatedDomain: String?, searchID: Long): Flowable<ContactSearchResult> {
        val searchRequest = AdditionalSearchResultsRequest().apply {
            offSet = offset
            this.maxResults = maxResults
            this.searchId = searchID
        }
        if (getApiRepository().supportsFederation()) {
            var locationScope: LocationScope? = null
            val domains = ArrayList<String>()
            // With no domain, the location finally sent has an empty domain list and a null scope.
            // With a domain it is Federated with that single domain.
            if (federatedDomain.isNullOrEmpty()) {
                searchRequest.searchLocation = null
            } else {
                locationScope = LocationScope.Federated
                domains.add(federatedDomain)
            }
            searchRequest.searchLocation = SearchLocation(StringList(domains), locationScope)
        }

        return apiService
            .additionalSearchResults(searchRequest)
            .map {
                val resultList = ArrayList<BaseInfo>()
                if (it.result == UserSessionResult.Success) {
                    it.searchResults?.searchResults?.forEach { result ->
                        val info: BaseInfo = when (result.searchResultType) {
                            BuddyListEntryType.Address -> result.address?.value?.let { address ->
                                userInfoRepository.getCachedInfo(address) as? AddressInfo
                            }
                            BuddyListEntryType.User -> result.username?.let { user ->
                                userInfoRepository.getCachedInfo(user) as? UserInfo
                            }
                            BuddyListEntryType.Contact -> result.contactId?.let { contactId ->
                                userInfoRepository.getCachedInfo("$contactId") as? ContactInfo
                            }
                            // The cache key here is externalContactId.id, the same key search() uses
                            // for external contacts.
                            BuddyListEntryType.ExternalContact -> result.externalContactId?.id?.let { external ->
                                userInfoRepository.getCachedInfo(external) as? ExternalInfo
                            }
                            else -> null
                        } ?: when (result.searchResultType) {
                            // Reached only when the cache held nothing of the matching type for
                            // this key.
                            BuddyListEntryType.Address -> AddressInfo(result)
                            BuddyListEntryType.User -> UserInfo(result)
                            BuddyListEntryType.Contact -> ContactInfo(result)
                            BuddyListEntryType.ExternalContact -> ExternalInfo(result)
                            else -> return@forEach
                        }.apply {
                            // Caching uses the info object's identifier rather than the key used
                            // for the lookup. A null or empty identifier is not cached.
                            identifier?.let { id ->
                                if (id.isNotEmpty()) userInfoRepository.saveInfoInCache(id, this)
                            }
                        }

                        resultList.add(info)
                    }
                }
                // Builds the result the same way as search: null counts default to 0, and the
                // typed list is added to contactResultList.
                ContactSearchResult(currentResultCount = it.currentCount ?: 0,
                    totalResultCount = it.totalCount ?: 0,
                    searchId = it.searchId ?: 0,
                    searchResults = ArrayList(it.searchResults?.searchResults ?: ArrayList()),
                    result = it.result).apply {
                    contactResultList.add(resultList)
                }
            }
    }
}
