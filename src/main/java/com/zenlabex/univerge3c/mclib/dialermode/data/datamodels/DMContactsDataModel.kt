/*
 * Keeps the device contact group that observers read from contactListsObservable, built with
 * anonymous NetworkBoundResource instances over DeviceContactsRepository. loadDeviceContactsGroup
 * supplies a cached group, a fetch rule and a fetch source, and posts only SUCCESS results.
 * removeContactsFromDeviceGroup deletes contacts and, on success, calls loadDeviceContactsGroup
 * with forceReload set. The enabled flag is held by the repository and is read both to decide
 * fetching and to choose the cached value.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.datamodels

import android.content.ContentResolver
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.groups.DeviceContactsGroup
import io.reactivex.Flowable

class DMContactsDataModel(dataModelProvider: DataModelProvider) :
    BaseDataModel(dataModelProvider) {

    /**
     * Only this class posts to this observable; callers get the read-only view through
     * contactListsObservable.
     */
    private val mutableContactListsObservable = MutableDataObservable<Resource<BaseContactGroup>>()
    val contactListsObservable: DataObservable<Resource<BaseContactGroup>> =
        mutableContactListsObservable

    /**
     * The repository is looked up on every call; the cast assumes the provider returns a
     * DeviceContactsRepository for this class key.
     */
    private fun getDeviceContactsRepository(): DeviceContactsRepository {
        return getRepository(DeviceContactsRepository::class.java) as DeviceContactsRepository
    }

    fun areDeviceContactsEnabled(): Boolean {
        return getDeviceContactsRepository().areDeviceContactsEnabled
    }

    fun enableDeviceContacts(enable: Boolean) {
        getDeviceContactsRepository().areDeviceContactsEnabled = enable
    }

    /**
     * Returns null both when no contact has the id and when the stored contact is some other
     * BaseInfo type.
     */
    fun getContactById(contactId: String): DeviceContactInfo? {
        val contact: BaseInfo? = getDeviceContactsRepository().getContactByID(contactId)
        return if(contact is DeviceContactInfo) contact else null
    }

    fun loadDeviceContactsGroup(contentResolver: ContentResolver, forceReload: Boolean) {
        object : NetworkBoundResource<BaseContactGroup>() {
            /**
             * A fetch needs contacts enabled and either an empty cached group or a forced reload;
             * for example, enabled with 3 cached contacts and forceReload false gives no fetch.
             */
            override fun shouldFetch(localData: Resource<BaseContactGroup>): Boolean {
                return getDeviceContactsRepository().areDeviceContactsEnabled &&
                        (localData.data!!.contactsInfo.isEmpty() || forceReload)
            }

            override fun getApiFlowable(): Flowable<BaseContactGroup> {
                // The fetch source passes true as the first argument, while the cache path uses
                // the no-argument overload.
                return getDeviceContactsRepository().getDeviceContactsGroup(true, contentResolver)
            }

            override fun loadFromCache(): BaseContactGroup {
                // When contacts are disabled, an empty DeviceContactsGroup is the cached value.
                return if (areDeviceContactsEnabled())
                    getDeviceContactsRepository().getDeviceContactsGroup()
                else DeviceContactsGroup()
            }
        }.observe {
            // Resources with any other status are dropped, so the observable keeps its last
            // successful group.
            if (it.status == Resource.Status.SUCCESS)
                mutableContactListsObservable.postValue(it)
        }
    }

    fun removeContactsFromDeviceGroup(
        contactsIDs: ArrayList<String>,
        contentResolver: ContentResolver
    ) {
        object : NetworkBoundResource<Int>() {
            override fun getApiFlowable(): Flowable<Int> {
                return getDeviceContactsRepository().removeDeviceContacts(
                    contactsIDs,
                    contentResolver
                )
            }
        }.observe {
            // Forcing the reload skips the empty-cache condition, but the fetch still requires
            // contacts to be enabled.
            if (it.status == Resource.Status.SUCCESS)
                loadDeviceContactsGroup(contentResolver, true)
            }
    }

}
