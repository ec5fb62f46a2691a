/*
 * Passes federated presence subscriptions from FederatedSubscriptionDataModel to the UI, adding
 * cached contact details to each subscription before republishing it. The observer registered in
 * onInit is the only thing that feeds federatedSubscriptionObservable, so subscriptions fetched by
 * getSubscriptions reach the UI only after onInit has run. Approve and deny go through the same
 * data model call and differ only in the flag they pass.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.FederatedSubscriptionDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSubscriptionInfo
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper

class FederatedSubscriptionViewModel : BaseViewModel() {
    private val _federatedSubscriptionObservable: MutableLiveData<Resource<List<FederatedSubscriptionInfo>>> =
        MutableLiveData()
    val federatedSubscriptionObservable: LiveData<Resource<List<FederatedSubscriptionInfo>>>
        get() = _federatedSubscriptionObservable
    /**
     * Both data model properties call getDataModel on every access instead of holding an instance.
     */
    private val contactInfoDataModel: ContactInfoDataModel
        get() = getDataModel(ContactInfoDataModel::class.java)

    private val federatedSubscriptionDataModel: FederatedSubscriptionDataModel
        get() = getDataModel(FederatedSubscriptionDataModel::class.java)

    override fun onInit() {
        // Subscriptions are changed in place. One with a cached contact gets userInfo set, and one
        // without keeps whatever userInfo it had. The whole Resource is then reposted, including
        // one whose data is null.
        federatedSubscriptionDataModel.presenceSubscriptionObservable
            .observe(this) { value ->
                value.data?.forEach { subscription ->
                    val contactInfo =
                        contactInfoDataModel.getCachedInfoForID(subscription.subscribeId)
                    contactInfo?.let { info ->
                        ContactsHelper.createDisplayName(info)
                        subscription.userInfo = contactInfo
                    }
                }
                _federatedSubscriptionObservable.postValue(value)
            }
    }

    fun approveSubscription(subId: String) {
        // The trailing lambda posts the set-data-failed alert. denySubscription is identical
        // except that it passes false.
        federatedSubscriptionDataModel.setPresenceSubscription(subId, true) {
            postAlert(
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.SET_DATA_FAILED_MESSAGE)
                )
            )
        }
    }

    fun denySubscription(subId: String) {
        federatedSubscriptionDataModel.setPresenceSubscription(subId, false) {
            postAlert(
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.SET_DATA_FAILED_MESSAGE)
                )
            )
        }
    }

    /**
     * This only starts the fetch. The result arrives through the observer set up in onInit.
     */
    fun getSubscriptions() {
        federatedSubscriptionDataModel.getSubscriptions()
    }
}
