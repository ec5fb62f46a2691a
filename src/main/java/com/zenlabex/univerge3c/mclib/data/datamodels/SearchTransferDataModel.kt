/*
 * Runs a contact search through the search repository, fetches further pages of it, and publishes
 * every outcome through one observable. search stores the first response, tagged with its domain,
 * as the current result. additionalSearch then uses that result's list size, domain and search ID
 * to request the next page, and appends successful pages to it, so observers receive the
 * accumulated result.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.SearchRepository
import com.zenlabex.univerge3c.mclib.models.contacts.ContactSearchResult
import io.reactivex.Flowable

/**
 * Generic search class for results that need transferring.
 */
class SearchTransferDataModel {
    /**
     * Receives both first-search resources and accumulated page results; callers read it through
     * getSearchResultsObservable.
     */
    private val searchResultObservable = MutableDataObservable<Resource<ContactSearchResult>>()
    private var additionSearchCall: NetworkBoundResource<ContactSearchResult>? = null
    /**
     * Only the search mapping sets this; page fetches append into this same object instead of
     * replacing it.
     */
    internal var currentSearchResult: ContactSearchResult? = null

    internal fun getSearchRepository(): SearchRepository {
        return DataManager.provideRepository(SearchRepository::class.java)
    }

    fun additionalSearch(offset: Long) {
        // With no current result the limit is 0. For example, with totalResultCount 40, offset 41
        // stops here and offset 40 proceeds. Offset only gates the call, because the request uses
        // the current list size.
        if (offset > (currentSearchResult?.totalResultCount ?: 0L)) {
            // Already reached out of range
            return
        }

        currentSearchResult?.also {
            // Kept in a field so that a new search can cancel it.
            additionSearchCall = object :
                NetworkBoundResource<ContactSearchResult>() {
                override fun getApiFlowable(): Flowable<ContactSearchResult> {
                    return getSearchRepository().additionalSearch(
                        it.contactList.size.toLong(),
                        federatedDomain = it.domain,
                        searchID = it.searchId
                    ).map { sr ->
                        setOnResultMessage(sr.result?.name)
                        // Only successful pages are merged; other results still reach observers
                        // but leave the lists unchanged.
                        if (sr.result == UserSessionResult.Success) {
                            currentSearchResult?.contactResultList?.addAll(sr.contactResultList)
                            currentSearchResult?.searchResults?.addAll(sr.searchResults)
                        }
                        sr
                    }
                }
            }
            // Observers get this page's status paired with the whole accumulated result.
            additionSearchCall?.observe { result ->
                searchResultObservable.postValue(result.copyForType(currentSearchResult))
            }
        }
    }

    fun getSearchResultsObservable(): DataObservable<Resource<ContactSearchResult>> {
        return searchResultObservable
    }

    /**
     * A search can be called on different domains.
     */
    fun search(searchKey: String, federatedDomain: String?) {
        // Stops a pending page fetch before currentSearchResult is replaced.
        additionSearchCall?.cancel()//cancel previous search

        val search = object : NetworkBoundResource<ContactSearchResult>() {
            override fun getApiFlowable(): Flowable<ContactSearchResult> {
                return getSearchRepository().search(searchKey, federatedDomain).map {
                    setOnResultMessage(it.result?.name)
                    // Stored on the result so that later page fetches query the same domain.
                    it.domain = federatedDomain
                    currentSearchResult = it
                    it
                }
            }
        }
        search.observe { result -> searchResultObservable.postValue(result) }
    }
}
