/*
 * Keeps the favorites list that observers read from favoritesObservable, loaded through
 * DMFavoritesRepository. Whether a fetch happens also depends on the device-contacts enabled flag
 * in DeviceContactsRepository. addFavorite and removeFavorites each run one repository call inside
 * a NetworkBoundResource. On success, each then calls loadFavorites(false), so the fetch rule in
 * shouldFetch decides whether the list is fetched again.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.dialermode.data.repository.DMFavoritesRepository
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import io.reactivex.Flowable

class DMFavoritesDataModel(dataModelProvider: DataModelProvider) :
    BaseDataModel(dataModelProvider) {

    /**
     * Only SUCCESS resources from loadFavorites are posted here.
     */
    private val mutableFavoritesObservable = MutableDataObservable<Resource<ArrayList<BaseInfo>>>()
    val favoritesObservable: DataObservable<Resource<ArrayList<BaseInfo>>> =
        mutableFavoritesObservable

    private fun getDeviceContactsRepository(): DeviceContactsRepository {
        return getRepository(DeviceContactsRepository::class.java) as DeviceContactsRepository
    }

    private fun getFavoritesRepo(): DMFavoritesRepository {
        return getRepository(DMFavoritesRepository::class.java) as DMFavoritesRepository
    }

    /**
     * After a successful add, the reload is not forced.
     */
    fun addFavorite(contactsID: String) {
        object : NetworkBoundResource<Boolean>() {
            override fun getApiFlowable(): Flowable<Boolean> {
                return getFavoritesRepo().addFavorite(contactsID)
            }
        }.observe {
            if (it.status == Resource.Status.SUCCESS)
                loadFavorites(false)
        }
    }

    /**
     * Answers synchronously from the repository, without going through the observable.
     */
    fun isFavorite(contactId: String): Boolean {
        return getFavoritesRepo().isFavorite(contactId)
    }

    fun loadFavorites(forceReload: Boolean) {
        object : NetworkBoundResource<ArrayList<BaseInfo>>() {
            override fun getApiFlowable(): Flowable<ArrayList<BaseInfo>> {
                return getFavoritesRepo().getFavorites()
            }

            /**
             * A disabled device-contacts flag blocks fetching even when forceReload is true; for
             * example, enabled with an empty cached list gives a fetch.
             */
            override fun shouldFetch(localData: Resource<ArrayList<BaseInfo>>): Boolean {
                return getDeviceContactsRepository().areDeviceContactsEnabled && (localData.data!!
                    .isEmpty() || forceReload)
            }

            /**
             * Supplies the local list that shouldFetch checks for emptiness.
             */
            override fun loadFromCache(): ArrayList<BaseInfo> {
                return getFavoritesRepo().getFavoritesCached()
            }
        }.observe { if (it.status == Resource.Status.SUCCESS) mutableFavoritesObservable.postValue(it) }
    }

    /**
     * Every id in the list goes to the repository in a single call.
     */
    fun removeFavorites(contactsIDs: ArrayList<String>) {
        object : NetworkBoundResource<Boolean>() {
            override fun getApiFlowable(): Flowable<Boolean> {
                return getFavoritesRepo().removeFavorites(contactsIDs)
            }
        }.observe {
            // The reload uses forceReload false, unlike the forced reload after contact removal in
            // the contacts model.
            if (it.status == Resource.Status.SUCCESS)
                loadFavorites(false)
        }
    }

}
