/*
 * Reads and updates the current user's message of the day, taken from the contact info
 * repository's user details, and reports it through one observable. getMyUserMessage publishes the
 * stored value directly as a success. saveUserMessage sends the changed details to the server and
 * publishes the saved message once the save succeeds.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import io.reactivex.Flowable

class UserMessageDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {
    private val myMessageObservable = MutableDataObservable<Resource<String>>()

    private fun getUserInfoRepository(): ContactInfoRepository {
        return getRepository(ContactInfoRepository::class.java) as ContactInfoRepository
    }

    fun getMyUserMessage() {
        // If the repository has no user details, nothing is posted.
        getUserInfoRepository().getMyUserDetails()?.also { myUserDetails ->
            myMessageObservable.postValue(Resource.success(myUserDetails.messageOfTheDay))
        }
    }

    fun getMyUserMessageObservable(): DataObservable<Resource<String>> {
        return myMessageObservable
    }

    fun saveUserMessage(message: String) {
        getUserInfoRepository().getMyUserDetails()?.also { currentUserInfo ->
            if (message != currentUserInfo.messageOfTheDay) {
                // The details object is changed in place before the request, and that same object
                // is what gets saved.
                currentUserInfo.messageOfTheDay = message

                object :
                    NetworkBoundResource<UserInfo>() {
                    override fun getApiFlowable(): Flowable<UserInfo> {
                        return getUserInfoRepository().saveUserInfo(currentUserInfo)
                    }
                }.observe {
                    // Only a successful save is posted; loading and error states never reach
                    // observers.
                    if (it.status == Resource.Status.SUCCESS) {
                        myMessageObservable.postValue(it.copyForType(it.data?.messageOfTheDay))
                    }
                }
            }
        }
    }
}
