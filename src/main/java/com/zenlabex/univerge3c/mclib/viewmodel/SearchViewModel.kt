/*
 * Drives a contact search across the local system and federated systems, and exposes both the
 * results and the list of searchable systems as LiveData. It works in one of two modes, chosen by
 * storeLocally. In shared mode, the search state and the selected system live in data models
 * obtained from DataManager. In local mode, entered through initLocally, a private
 * SearchTransferDataModel and a private field hold them instead. onInit connects the active source
 * to mutableSearchResultObservable, and search, additionalSearch and setSelectedFederatedSystem
 * send their calls to that same source, so storeLocally must be set before onInit runs.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.FederatedSystemDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SearchDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SearchTransferDataModel
import com.zenlabex.univerge3c.mclib.models.contacts.ContactSearchResult
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSystemInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedType
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper

class SearchViewModel: BaseViewModel() {

    /**
     * Search source for local mode, created and owned by this view model alone.
     */
    private val searchTransferDataModel = SearchTransferDataModel()
    private val federatedSystemsObservable = MutableLiveData<List<FederatedSystemInfo>>()
    /**
     * Receives each resource after its contactList has been rebuilt for display, and is read only
     * through searchResultObservable.
     */
    private val mutableSearchResultObservable = MutableLiveData<Resource<ContactSearchResult>>()

    /**
     * Selection used in local mode; it starts as the local system fetched at construction, before
     * onInit resolves that system's title.
     */
    private var localSelectedFederatedSystem: FederatedSystemInfo = getFederatedDataModel().getLocalSystem()
    private var storeLocally = false

    override fun onInit() {
        // Resolves the local system's display title from its string resource each time onInit
        // runs.
        getFederatedDataModel().getLocalSystem().title = resourceProvider.getString(
            getFederatedDataModel().getLocalSystem().titleResID
        )

        // In shared mode, search does nothing without a selection, so the local system is set as
        // the default when none exists yet.
        if (getFederatedDataModel().getSelectedFederatedSystem() == null) {
            getFederatedDataModel().setSelectedFederatedSystem(getFederatedDataModel().getLocalSystem())
        }


        // Relays searchable systems, including the local one, into federatedSystemsObservable for
        // the UI.
        getFederatedDataModel().getFederatedSystemsObservable(
            includeLocal = true,
            onlySearchable = true
        ).observe(this) { result ->
            federatedSystemsObservable.postValue(result)
        }

        if (!storeLocally) {
            getSearchDataModel().searchResultsObservable.observe(this, {
                // Every ContactSearchResult in contactResultList is flattened through
                // ContactsHelper into one list, which is written back into the same resource
                // before it is reposted; for example, two results that yield 3 and 2 UI entries
                // give a contactList of 5. A resource without data or a result list is posted
                // unchanged.
                it.data?.contactResultList?.let { resultList ->
                    val contacts = ArrayList<BaseInfo>()
                    for (local in resultList) {
                        contacts.addAll(ContactsHelper.prepareContactListForUI(local))
                    }
                    it.data?.contactList = contacts
                }

                mutableSearchResultObservable.postValue(it)
            })
        } else {
            // Same flattening as the shared branch, but fed from the private transfer model.
            searchTransferDataModel.getSearchResultsObservable().observe(this, {
                it.data?.contactResultList?.let { resultList ->
                    val contacts = ArrayList<BaseInfo>()
                    for (local in resultList) {
                        contacts.addAll(ContactsHelper.prepareContactListForUI(local))
                    }
                    it.data?.contactList = contacts
                }

                mutableSearchResultObservable.postValue(it)
            })
        }
    }


    private fun getFederatedDataModel(): FederatedSystemDataModel {
        return getDataModel(FederatedSystemDataModel::class.java) as FederatedSystemDataModel
    }

    private fun getSearchDataModel(): SearchDataModel {
        return getDataModel(SearchDataModel::class.java) as SearchDataModel
    }

    /**
     * Passes the paging offset to the source that matches the current mode.
     */
    fun additionalSearch(offset: Long) {
        if (!storeLocally) {
            getSearchDataModel().additionalSearch(offset)
        } else {
            searchTransferDataModel.additionalSearch(offset)
        }
    }

    val federatedSystemObservable: LiveData<List<FederatedSystemInfo>>
        get() = federatedSystemsObservable

    fun getFederatedSystems() {
        getFederatedDataModel().getFederatedSystems(
            includeLocal = true,
            onlySearchable = true
        )
    }

    /**
     * Each read runs handleErrors, which builds a new LiveData, so a caller should read this once
     * and keep the result.
     */
    val searchResultObservable: LiveData<Resource<ContactSearchResult>>
        get() = handleErrors(mutableSearchResultObservable)

    /**
     * Null only in shared mode, when the shared model holds no selection.
     */
    val selectedFederatedSystem: FederatedSystemInfo?
        get() = if (!storeLocally) getFederatedDataModel().getSelectedFederatedSystem() else localSelectedFederatedSystem


    /**
     * Switches to local mode and runs onInit again, so the observers attach to the private
     * transfer model.
     */
    fun initLocally() {
        storeLocally = true
        onInit()
    }

    /**
     * A non-local system sends its domain, while the local system sends null; in shared mode, the
     * search is skipped entirely when nothing is selected.
     */
    fun search(searchKey: String) {
        if (!storeLocally) {
            val selectedFederatedDomain = getFederatedDataModel().getSelectedFederatedSystem()
            if (selectedFederatedDomain != null) {
                getSearchDataModel().search(
                    searchKey,
                    if (selectedFederatedDomain.federatedType != FederatedType.Local) selectedFederatedDomain.domain else null
                )
            }
        } else {
            searchTransferDataModel.search(
                searchKey,
                if (localSelectedFederatedSystem.federatedType != FederatedType.Local) localSelectedFederatedSystem.domain else null
            )
        }
    }


    /**
     * In local mode the choice stays in this instance and leaves the shared selection untouched.
     */
    fun setSelectedFederatedSystem(federatedSystemInfo: FederatedSystemInfo) {
        if (!storeLocally) {
            getFederatedDataModel().setSelectedFederatedSystem(federatedSystemInfo)
        } else {
            localSelectedFederatedSystem = federatedSystemInfo
        }

    }

}
