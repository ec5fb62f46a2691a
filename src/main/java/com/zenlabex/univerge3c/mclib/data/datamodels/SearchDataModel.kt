/*
 * Runs contact searches through SearchRepository, wrapping each request in a NetworkBoundResource
 * and publishing its resources to one of two observables. search replaces the stored
 * currentSearchResult, and additionalSearch pages further from it, appending successful pages to
 * its lists before posting it again. searchForGC posts to its own observable and never reads or
 * writes the stored result. additionalSearch does nothing until a search has stored a result.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.SearchRepository
import com.zenlabex.univerge3c.mclib.models.contacts.ContactSearchResult
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import io.reactivex.Flowable
import java.util.ArrayList

class SearchDataModel(dataModelProvider: DataModelProvider) :
    BaseDataModel(dataModelProvider) {

    /**
     * Set only by search. It is null before the first search, and additionalSearch appends later
     * pages to its lists in place.
     */
    private var currentSearchResult: ContactSearchResult? = null
    private val searchResultObservable = MutableDataObservable<Resource<ContactSearchResult>>()
    private val gcSearchResultObservable = MutableDataObservable<Resource<ContactSearchResult>>()
    /**
     * Holds the latest paging request so that search can cancel it.
     */
    private var additionSearchCall: NetworkBoundResource<ContactSearchResult>? = null

    private val searchRepository: SearchRepository
        get() = getRepository(SearchRepository::class.java) as SearchRepository

    fun additionalSearch(
        offset: Long
    ) {
        // With a totalResultCount of 40, an offset of 41 returns at once, while 40 goes ahead. A
        // missing result counts as 0, so any positive offset returns.
        val totalCount =
            currentSearchResult?.totalResultCount?.toLong() ?: 0L
        if (offset > totalCount)
            return

        val searchResults = currentSearchResult
        if (searchResults != null) {
            val call = object : NetworkBoundResource<ContactSearchResult>() {
                override fun getApiFlowable(): Flowable<ContactSearchResult> {
                    // The request offset is the current contactList size, together with the domain
                    // and searchId stored by search. The offset argument only decides whether the
                    // request is made.
                    return searchRepository.additionalSearch(
                        searchResults.contactList.size.toLong(),
                        federatedDomain = searchResults.domain,
                        searchID = searchResults.searchId
                    ).map { userSessionResult ->
                        setOnResultMessage(userSessionResult.result?.name)
                        // Only a Success page is merged into currentSearchResult. Other results
                        // are passed through without touching the stored lists.
                        if (userSessionResult.result == UserSessionResult.Success) {
                            currentSearchResult?.contactResultList?.let {
                                it.addAll(userSessionResult.contactResultList)
                            }
                            currentSearchResult?.searchResults?.let {
                                it.addAll(userSessionResult.searchResults)
                            }

                        }
                        userSessionResult
                    }
                }
            }.apply {
                additionSearchCall = this
            }

            call.observe {
                // Observers receive the resource built by copyForType from the accumulated
                // currentSearchResult, not from the single page.
                searchResultObservable.postValue(it.copyForType(currentSearchResult))
            }
        }
    }

    val searchResultsObservable: DataObservable<Resource<ContactSearchResult>>
        get() = searchResultObservable

    val GCSearchResultsObservable: DataObservable<Resource<ContactSearchResult>>
        get() = gcSearchResultObservable

    fun search(searchKey: String, federatedDomain: String?) {
        // Cancels a pending paging request before currentSearchResult is replaced, so an older
        // page is not merged into the new search.
        additionSearchCall?.cancel()
        object : NetworkBoundResource<ContactSearchResult>() {
            override fun getApiFlowable(): Flowable<ContactSearchResult> {
                return searchRepository.search(searchKey, federatedDomain)
                    .map { userSessionResult ->
                        setOnResultMessage(userSessionResult.result?.name)
                        // The domain is stored so that later additionalSearch calls send it back
                        // as federatedDomain.
                        userSessionResult.domain = federatedDomain
                        currentSearchResult = userSessionResult
                        userSessionResult
                    }
            }
        }.observe {
            searchResultObservable.postValue(it)
        }
    }


    /*
    Keeps only user and contact entries of the search results.
     */
    fun searchForGC(searchKey: String) {

        object : NetworkBoundResource<ContactSearchResult>() {
            override fun getApiFlowable(): Flowable<ContactSearchResult> {
                return searchRepository.searchForGC(searchKey).map { userSessionResult ->
                    setOnResultMessage(userSessionResult.result?.name)
                    // Flattens every group in contactResultList into one list, keeping only
                    // UserInfo and ContactInfo entries. A group of [UserInfo, another kind,
                    // ContactInfo] adds 2 entries. The result then replaces contactList.
                    val searchResult: ArrayList<BaseInfo> = ArrayList()
                    userSessionResult.contactResultList.forEach {
                        searchResult.addAll(it.filter { info -> info is UserInfo || info is ContactInfo })
                    }
                    userSessionResult.contactList = searchResult
                    userSessionResult

                }
            }
        }.observe {
            // Uses the separate GC observable, so observers of searchResultsObservable never
            // receive these results.
            gcSearchResultObservable.postValue(it)
        }
    }
}
