/*
 * Connects the favorites data model to the UI. onInit asks for a non-forced load, then observes
 * the data model's favorites observable and reposts only SUCCESS results into a private LiveData.
 * Callers read that LiveData through handleErrors via getFavoritesObservable. Adding, removing,
 * reloading and isFavorite checks go straight to the data model, and its updates reach the exposed
 * LiveData only after onInit has attached the observer.
 */
package com.zenlabex.univerge3c.mclib.dialermode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMFavoritesDataModel
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import java.util.ArrayList

class DMFavoritesViewModel : BaseViewModel() {
    private val favoritesObservableMap: MutableLiveData<Resource<ArrayList<BaseInfo>>> = MutableLiveData()

    private val favoritesDataModel: DMFavoritesDataModel
        get() = getDataModel(DMFavoritesDataModel::class.java) as DMFavoritesDataModel

    override fun onInit() {
        getFavorites(false)
        this.favoritesDataModel.favoritesObservable.observe(this, {
            // Loading and error results are dropped here, so the exposed LiveData keeps the last
            // successful list until a new success arrives.
            if (it.status == Resource.Status.SUCCESS) {
                val baseInfoList = (it.data as? ArrayList)
                favoritesObservableMap.postValue(it)
            }
        })
    }

    /**
     * Saves [contactsID] in favorites.
     * @param [contactsID] managed contacts id.
     */
    fun addFavorite(contactsID: String) {
        favoritesDataModel.addFavorite(contactsID)
    }

    /**
     * Reloads favorites where applicable.
     * @param [force] if true reloading will be forced.
     */
    fun getFavorites(force: Boolean) {
        favoritesDataModel.loadFavorites(force)
    }


    fun getFavoritesObservable(): LiveData<Resource<ArrayList<BaseInfo>>> {
        return handleErrors(favoritesObservableMap)
    }

    fun isFavorite(contactId: String): Boolean {
        return favoritesDataModel.isFavorite(contactId)
    }

    /**
     * Deletes ids from favorites storage.
     * @param [contactsIDs] favorites ids list.
     */
    fun removeFavorites(contactsIDs: ArrayList<String>) {
        favoritesDataModel.removeFavorites(contactsIDs)
    }
}
