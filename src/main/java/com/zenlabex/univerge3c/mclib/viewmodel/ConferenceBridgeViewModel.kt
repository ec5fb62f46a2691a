/*
 * Relays the conference bridge list and single-bridge updates from the data model as LiveData, and
 * keeps one LiveData per bridge identifier so a screen can follow a single bridge. The update
 * observer posts each update to the shared update stream, swaps the participant list for a
 * UI-prepared copy, and forwards the update to that bridge's own LiveData only if one was
 * requested earlier. The fetch methods only delegate to the data model, and results arrive through
 * these observers.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.ConferenceBridgeDataModel
import com.zenlabex.univerge3c.mclib.models.ConferenceBridge
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper

class ConferenceBridgeViewModel : BaseViewModel()
{
    private val _conferenceBridgeListObservable = MutableLiveData<Resource<List<ConferenceBridge>>>()
    private val _conferenceBridgeUpdateObservable = MutableLiveData<Resource<ConferenceBridge>>()

    private val conferenceModel: ConferenceBridgeDataModel
        get() = getDataModel(ConferenceBridgeDataModel::class.java)

    /**
     * Keyed by bridge identifier; entries are created on demand in getConferenceBridgeObservable
     * and are not removed in this class.
     */
    private val conferenceBridgeObservableMap = HashMap<String, MutableLiveData<Resource<ConferenceBridge>>>()

    override fun onInit()
    {
        conferenceModel.getConferenceBridgeListObservable().observe(this) {
            _conferenceBridgeListObservable.postValue(it)
        }

        conferenceModel.getConferenceBridgeUpdateObservable().observe(this) {
            _conferenceBridgeUpdateObservable.postValue(it)
            it.data?.identifier?.let { conferenceId ->
                it.data?.participantsInfo

                // set the user friendly display names
                it.data?.apply {
                    // The participant list is replaced with a new ArrayList built by
                    // ContactsHelper.prepareContactListForUI from a copy of the current list.
                    participantsInfo = ArrayList(ContactsHelper.prepareContactListForUI(it.data?.participantsInfo?.toList()!!))
                }

                // Updates for identifiers nobody has asked for are dropped here but still reach
                // conferenceBridgeUpdatesObservable.
                conferenceBridgeObservableMap[conferenceId]?.postValue(it)
            }
        }
    }

    fun getConferenceBridge(identifier: String)
    {
        conferenceModel.getConferenceBridge(identifier)
    }

    fun getConferenceBridgeList(force: Boolean = false)
    {
        conferenceModel.getConferenceBridgeList(force)
    }

    val conferenceBridgeListObservable: LiveData<Resource<List<ConferenceBridge>>>
        get() = handleErrors(_conferenceBridgeListObservable)

    fun getConferenceBridgeObservable(identifier: String): LiveData<Resource<ConferenceBridge>>
    {
        // Created lazily on first request, so repeated calls with the same identifier return the
        // same LiveData.
        if (conferenceBridgeObservableMap[identifier] == null)
        {
            conferenceBridgeObservableMap[identifier] = MutableLiveData()
        }

        return conferenceBridgeObservableMap[identifier]!!
    }

    val conferenceBridgeUpdatesObservable: LiveData<Resource<ConferenceBridge>>
        get() = handleErrors(_conferenceBridgeUpdateObservable)

    val isConferenceBridgeEnabled: Boolean
        get() = conferenceModel.isConferenceBridgeEnabled()
}
