/*
 * Runs the login sequence as a network-bound resource that emits true once every step has
 * completed. The cached state comes from the session repository, and a fetch happens only when
 * that state is settled and false. The API flowable chains each step with concatMap, so a step
 * starts only after the previous one emits, and any error ends the whole chain.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

import io.reactivex.Flowable

internal class LoginBoundResource(private val loginDataModel: LoginDataModel) : NetworkBoundResource<Boolean>() {
    override fun shouldFetch(localData: Resource<Boolean>): Boolean {
        // Null or loading data never triggers a fetch: SUCCESS with false fetches, but SUCCESS
        // with true does not.
        return localData.status != Resource.Status.LOADING && localData.data != null && !localData.data!!
    }

    override fun loadFromCache(): Boolean {
        // The user counts as logged in from cache only when both the session and the user session
        // are non-empty.
        return loginDataModel.sessionRepository.session.isNotEmpty() && loginDataModel.sessionRepository.userSession.isNotEmpty()
    }

    override fun getApiFlowable(): Flowable<Boolean> {
        // Status is set when the flowable is built, so observers see CONNECTING even before anyone
        // subscribes.
        loginDataModel.getDataModel(ConnectionDataModel::class.java).setStatus(MCStatus.CONNECTING)

        return loginDataModel.sessionRepository.startSession().concatMap(StartSessionCall(this, loginDataModel)).concatMap(UserDetailsCall(loginDataModel)).concatMap { userInfo ->

            if (!PresenceHelper.isOffline(userInfo.presence)) {
                // blockingFirst holds this step until the first offline-message emission arrives,
                // and the step is skipped while the user's presence is offline.
                loginDataModel.imRepository.retrieveOfflineMessages(null).blockingFirst()
            }

            val contacts = ArrayList<Address>()
            if ((loginDataModel.getRepository(PreferencesRepository::class.java) as PreferencesRepository).monitorUsersPresence) {

                // Only the primary addresses are monitored
                val addresses = userInfo.addresses?.addresses?.filter { it.primaryAddress == true }.orEmpty()
                // Fresh Address objects copy only type, value and zoneId; with monitoring disabled
                // the list stays empty, and startMonitoring still receives it.
                addresses.mapTo(contacts) {
                    Address().apply {
                        type = it.address?.type
                        value = it.address?.value
                        zoneId = it.address?.zoneId
                    }
                }
            }

            // The emergency number is requested only for the first preferred entry that carries an
            // address.
            userInfo.addresses?.addresses?.find { it.preferredAddress == true }?.let {
                it.address?.let {
                    loginDataModel.callRepo.getEmergencyNumber(it)
                }
            }

            loginDataModel.imRepository.getFileTransferSettingsFromServer()

            LogManager.d("StartMonitoring - " + contacts.size + " contacts")

            loginDataModel.monitoringRepository.startMonitoring(contacts)

        }.concatMap {
            LogManager.d("StartMonitoring - " + it.results?.monitoringResult?.size)
            loginDataModel.getDataModel(ConferenceBridgeDataModel::class.java).getConferenceBridgeCall().getApiCall()
        }.map {
            loginDataModel.getDataModel(CallHistoryDataModel::class.java).getCallLogHistory()
            loginDataModel.getDataModel(CallHistoryDataModel::class.java).getVoiceMailCount()
            loginDataModel.getDataModel(EventsDataModel::class.java).startListeningForEvents()
            true
        }
    }
}
