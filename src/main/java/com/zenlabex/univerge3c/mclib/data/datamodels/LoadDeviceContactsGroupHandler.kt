/*
 * Reacts to a loaded device contacts group. On SUCCESS it either posts the resource to the
 * observable stored under the device contacts key or refreshes the whole group list, as postUpdate
 * chooses. Other statuses are ignored.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup

internal class LoadDeviceContactsGroupHandler(
    private val postUpdate: Boolean,
    private val model: ContactGroupsDataModel
) : (Resource<BaseContactGroup>) -> Unit {
    override fun invoke(response: Resource<BaseContactGroup>) {
        if (response.status == Resource.Status.SUCCESS) {
            // When that key has no entry, the cast gives null, so nothing is posted and no refresh
            // happens.
            if (postUpdate) {
                (model.groupsUpdateObservableMap["DEVICE_CONTACTS_GROUP"] as MutableDataObservable<Resource<BaseContactGroup>>?)?.postValue(response)
            }
            else {
                model.refreshGroupList()
            }
        }
    }
}
