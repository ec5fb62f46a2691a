package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingCondition
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingConditionList
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileState
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import com.zenlabex.univerge3c.mclib.api.models.events.ForwardingUpdateEvent
import com.zenlabex.univerge3c.mclib.api.models.response.ModifyObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ForwardingRepository
import io.reactivex.Flowable

/**
 * The user's forwarding profiles: the list, the active profile, a profile's state and the
 * temporary forwarding profile.
 */
class ForwardingDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    companion object {
        /**
         * Name of the profile that holds the temporary forwarding.
         */
        private const val TEMPORARY_PROFILE = "MobileTemp"
    }

    private val forwardingRepository get() = getRepository(ForwardingRepository::class.java)

    private val forwardingProfilesMutable = MutableDataObservable<Resource<ArrayList<ForwardingProfile>>>()
    private val activeForwardingProfileMutable = MutableDataObservable<Resource<ForwardingProfile>>()
    private val modifyTempProfileMutable = MutableDataObservable<Resource<ModifyObjectForwardingProfileResponse>>()

    val forwardingProfilesObservable: DataObservable<Resource<ArrayList<ForwardingProfile>>>
        get() = forwardingProfilesMutable

    val activeForwardingProfileObservable: DataObservable<Resource<ForwardingProfile>>
        get() = activeForwardingProfileMutable

    /**
     * Receives only the failed changes of the temporary profile.
     */
    val modifyTempProfileObservable: DataObservable<Resource<ModifyObjectForwardingProfileResponse>>
        get() = modifyTempProfileMutable

    /**
     * Posts the profiles, then the active one; without force the cached ones are used when there
     * are any.
     */
    fun getForwardingProfiles(force: Boolean) {
        object : NetworkBoundResource<ArrayList<ForwardingProfile>>() {
            override fun getApiFlowable(): Flowable<ArrayList<ForwardingProfile>> =
                forwardingRepository.getForwardingProfileList()

            override fun loadFromCache(): ArrayList<ForwardingProfile>? =
                forwardingRepository.getForwardingProfiles().takeIf { it.isNotEmpty() }

            override fun shouldFetch(localData: Resource<ArrayList<ForwardingProfile>>): Boolean =
                localData.data.isNullOrEmpty()
        }.attach {
            forwardingProfilesMutable.postValue(it)
            if (it.status == Resource.Status.SUCCESS) getActiveProfile()
        }.observe(force)
    }

    fun getActiveProfile() {
        activeForwardingProfileMutable.postValue(Resource.success(forwardingRepository.getActiveForwardingProfile()))
    }

    fun getActiveProfileName(): String? = forwardingRepository.activeProfileName

    fun getTemporaryProfile(): ForwardingProfile? = forwardingRepository.getTemporaryProfile()

    /**
     * Sets the state of the named profile. The result goes to the active profile observable: an
     * error carries the server's result name as its message. The list is reloaded afterwards.
     */
    fun updateForwardingProfileState(profileName: String, profileState: ForwardingProfileState) {
        val profile = forwardingRepository.getForwardingProfiles().find { it.name == profileName }
            ?.copy(state = profileState) ?: ForwardingProfile(name = profileName, state = profileState)
        object : NetworkBoundResource<ForwardingProfile>() {
            override fun getApiFlowable(): Flowable<ForwardingProfile> =
                forwardingRepository.modifyProfile(profileName, profile).map {
                    setOnResultMessage(it.result?.name)
                    profile
                }
        }.observe { result ->
            if (result.status == Resource.Status.LOADING) return@observe
            activeForwardingProfileMutable.postValue(result)
            getForwardingProfiles(true)
        }
    }

    /**
     * Forwards calls to [number] through the temporary profile, over [outsideServiceNumber] when
     * [isOutsideService]; an empty number disables the temporary profile. The profile is added
     * when the user has none yet. Failures go to
     * [modifyTempProfileObservable]; on success the list is reloaded.
     */
    fun updateTemporaryForwarding(number: String, isOutsideService: Boolean, outsideServiceNumber: String?) {
        val profile = forwardingRepository.getTemporaryProfile()?.copy() ?: ForwardingProfile(name = TEMPORARY_PROFILE)
        val condition = profile.conditions?.forwardingConditions?.firstOrNull()?.copy() ?: ForwardingCondition()
        condition.forwardingAddressnumber = number
        condition.outsideService = if (isOutsideService) outsideServiceNumber else null
        condition.enabled = number.isNotEmpty()
        profile.conditions = ForwardingConditionList(listOf(condition))
        profile.state = if (number.isNotEmpty()) ForwardingProfileState.Forced else ForwardingProfileState.Disabled
        object : NetworkBoundResource<ModifyObjectForwardingProfileResponse>() {
            override fun getApiFlowable(): Flowable<ModifyObjectForwardingProfileResponse> =
                if (forwardingRepository.getTemporaryProfile() != null) forwardingRepository.modifyProfile(TEMPORARY_PROFILE, profile)
                else forwardingRepository.addProfile(profile).map {
                    ModifyObjectForwardingProfileResponse().apply { active = it.active; errorInfo = it.errorInfo; result = it.result }
                }
        }.observe { result ->
            when {
                result.status == Resource.Status.LOADING -> {}
                result.status == Resource.Status.SUCCESS && result.data?.result == ForwardingResult.Success ->
                    getForwardingProfiles(true)
                else -> modifyTempProfileMutable.postValue(result)
            }
        }
    }

    /**
     * The server changed the user's forwarding: the profiles are read again.
     */
    fun onForwardingUpdateEvent(event: ForwardingUpdateEvent) {
        getForwardingProfiles(true)
    }
}
