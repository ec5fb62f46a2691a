/*
 * Sends add, list and modify requests for forwarding profiles, each for the session's user,
 * through apiService, and caches the profiles it gets back by name. getForwardingProfileList
 * refreshes the cache and activeProfileName when the result is a success.
 * getActiveForwardingProfile, getForwardingProfiles and getTemporaryProfile only read that cache,
 * so they show the last successful list fetch plus any "MobileTemp" profile that modifyProfile
 * stored. addProfile leaves the cache alone, so a new profile shows up only after the next list
 * fetch.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceList
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.request.AddObjectForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ListObjectForwardingProfilesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ModifyObjectForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.response.AddObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ModifyObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider

import io.reactivex.Flowable

class ForwardingRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {
    /**
     * Keyed by profile name; profiles with a null or empty name are never cached. A list fetch refills it
     * while other threads read it.
     */
    private val forwardingProfiles = java.util.concurrent.ConcurrentHashMap<String, ForwardingProfile>()
    private val sessionRepository: SessionRepository get() = getRepository(SessionRepository::class.java)
    /**
     * Taken from the active field of successful list and modify responses, even when that field is
     * null. If it names a profile that is not in the cache, getActiveForwardingProfile returns
     * null.
     */
    var activeProfileName: String? = null


    fun addProfile(profile: ForwardingProfile): Flowable<AddObjectForwardingProfileResponse> {
        val req = AddObjectForwardingProfileRequest()
        req.configObject = ConfigObject(user = UserId(sessionRepository.userID))
        req.forwardingProfile = profile
        return apiService.addObjectForwardingProfile(req)
    }

    fun getActiveForwardingProfile(): ForwardingProfile? {
        return activeProfileName?.let { forwardingProfiles[it] }
    }

    fun getForwardingProfileList(): Flowable<ArrayList<ForwardingProfile>> {
        val req = ListObjectForwardingProfilesRequest()
        req.configObject = ConfigObject(user = UserId(sessionRepository.userID))
        // This runs each time the Flowable emits. On a non-success result the cache is not
        // touched, and its current contents are returned.
        return apiService.listObjectForwardingProfiles(req).map {
            if (it.result == ForwardingResult.Success) {
                val fetched = HashMap<String, ForwardingProfile>()
                // When names repeat in the response, the last profile with that name wins.
                it.profiles?.forwardingProfile?.forEach { profile ->
                    profile.name?.let { nonNullName ->
                        if (nonNullName.isNotEmpty()) {
                            fetched[nonNullName] = profile
                        }
                    }
                }
                // putAll runs before retainAll so that readers never see an empty map partway
                // through a refresh. For example, a cache of {A, B} and a fetch of {B, C} become
                // {A, B, C} and then {B, C}.
                forwardingProfiles.putAll(fetched)
                forwardingProfiles.keys.retainAll(fetched.keys)
                activeProfileName = it.active
            }
            // A fresh copy, so callers can change it without touching the cache.
            ArrayList(forwardingProfiles.values)
        }
    }

    fun getForwardingProfiles(): ArrayList<ForwardingProfile> {
        return ArrayList(forwardingProfiles.values)
    }

    fun getTemporaryProfile(): ForwardingProfile? {
        return forwardingProfiles["MobileTemp"]
    }

    fun modifyProfile(profileName: String, profile: ForwardingProfile): Flowable<ModifyObjectForwardingProfileResponse> {
        val req = ModifyObjectForwardingProfileRequest()
        req.profile = profileName
        // Presence lists are rebuilt from the string form of their entries
        profile.doNotDisturbOnPresence?.presenceState?.let {
            // Each entry must be a PresenceState or a String naming a PresenceState constant, else the cast or
            // valueOf throws before any request is sent. The passed profile is changed in place.
            if (it is ArrayList){
                profile.doNotDisturbOnPresence = PresenceList(presenceState = ArrayList(it.map { str -> (str as? PresenceState) ?: PresenceState.valueOf(str as String) }))
            }
        }
        // Conditions whose presence list is null or not an ArrayList are sent unchanged.
        profile.conditions?.forwardingConditions?.forEach{ cond ->
            cond.presence?.presenceState?.let {
                if (it is ArrayList){
                    cond.presence = PresenceList(presenceState = ArrayList(it.map { str -> (str as? PresenceState) ?: PresenceState.valueOf(str as String) }))
                }
            }
        }
        req.forwardingProfile = profile
        // Positional arguments: the user is the third parameter, and the first two are left null.
        req.configObject = ConfigObject(null, null, UserId(sessionRepository.userID))
        return apiService.modifyObjectForwardingProfile(req).map {
            if (it.result == ForwardingResult.Success){
                activeProfileName = it.active
                // Only the temporary profile is written into the cache after a modify. Other
                // modified profiles stay as they were until the next list fetch.
                if (profileName == "MobileTemp") {
                    forwardingProfiles["MobileTemp"] = profile
                }
            }
            it
        }
    }

}
