/*
 * Sends add and edit requests for an external contact through the group list repository and
 * reports each outcome on a single observable. Each request is wrapped in a one-off
 * NetworkBoundResource whose getApiFlowable supplies the call. The observe callback then posts a
 * resource whose payload is the contact as currently cached by the contact info repository. Both
 * operations share the one status observable, so a listener cannot tell from the stream alone
 * which call produced a value.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.response.AddContactResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UpdateContactResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.GroupListRepository
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import io.reactivex.Flowable

class ExternalContactDataModel(
    dataModelProvider: DataModelProvider
) : BaseDataModel(dataModelProvider) {
    /**
     * Written only by the two request methods; outside code reads it through
     * contactStatusObservable.
     */
    private val mutableContactStatusObservable = MutableDataObservable<Resource<BaseInfo>>()
    val contactStatusObservable: DataObservable<Resource<BaseInfo>>
        get() = mutableContactStatusObservable

    private val contactInfoRepo: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java)
    private val groupListRepo: GroupListRepository
        get() = getRepository(GroupListRepository::class.java)

    /**
     * The contact is looked up in the cache by the id from the add response, not by the info
     * passed in. When the response has no added contact id, the lookup key becomes an empty
     * string.
     */
    fun addContact(info: ContactInfo, groupName: String) {
        object : NetworkBoundResource<AddContactResponse>() {
            override fun getApiFlowable(): Flowable<AddContactResponse> {
                return groupListRepo.addContactInGroup(info, groupName)
            }
        }.observe {
            mutableContactStatusObservable.postValue(
                it.copyForType(
                    contactInfoRepo.getCachedInfo(it.data?.addedContact?.id?.toString() ?: "")
                )
            )
        }
    }

    /**
     * info.identifier must be non-null, because the observe callback asserts it when it looks up
     * the cached contact.
     */
    fun editContact(info: ContactInfo) {
        object : NetworkBoundResource<UpdateContactResponse>() {
            override fun getApiFlowable(): Flowable<UpdateContactResponse> {
                return groupListRepo.editContact(info)
            }
        }.observe {
            mutableContactStatusObservable.postValue(
                it.copyForType(
                    contactInfoRepo.getCachedInfo(info.identifier!!)
                )
            )
        }
    }
}
