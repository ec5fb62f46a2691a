/*
 * Keeps an in-memory list of federated systems, built from FederatedSystemDetails, and one
 * separate entry for the local system. setFederatedSystemList replaces the whole list and sorts it
 * by title, while the add and remove methods change it in place without sorting. findSystem and
 * getLocalSystem check a domain against the session's current domain, so the local entry is
 * returned apart from the list. getSystemList returns a copy, with the local entry placed first
 * when asked for.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedSystemDetails
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSystemInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedType

class FederatedSystemRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {
    private val federatedSystemDetailsList = ArrayList<FederatedSystemInfo>()
    /**
     * A single mutable object for the lifetime of the repository. Its domain is set at
     * construction and is filled in again later if it was still null or empty then.
     */
    private val localSystem = FederatedSystemInfo()
    private val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java)


    private val apiRepository: ApiRepository
        get() = getRepository(ApiRepository::class.java)

    init {
        localSystem.federatedType = FederatedType.Local
        localSystem.titleResID = R.string.FEDERATION_LOCAL_DIRECTORY
        // Runs during construction, so SessionRepository must already be available from the
        // provider. getLocalSystem retries this if the result is null or empty.
        localSystem.domain = sessionRepository.getCurrentDomain()
    }

    fun removeFederatedSystem(federatedSystem: FederatedSystemInfo) {
        federatedSystemDetailsList.remove(federatedSystem)
    }

    fun removeFederatedSystem(domain: String) {
        // This comparison is case-sensitive, unlike findSystem. Only the first entry that matches
        // is removed.
        federatedSystemDetailsList.firstOrNull { it.domain.equals(domain) }?.let {
            federatedSystemDetailsList.remove(it)
        }
    }

    fun addFederatedSystem(it: FederatedSystemDetails) {
        val item = FederatedSystemInfo(it.federatedType, it.federatedTitle, domain = it.federatedDomain, dialPrefix = it.federatedPrefix)
        federatedSystemDetailsList.add(item)
    }

    fun findSystem(domain: String): FederatedSystemInfo? {
        // The current domain is checked first and ignores case, so a listed system with the local
        // domain is never returned here.
        return if (domain.equals(sessionRepository.getCurrentDomain(), true)) {
            localSystem
        } else {
            federatedSystemDetailsList.firstOrNull { it.domain.equals(domain, true) }
        }
    }

    fun getLocalSystem(): FederatedSystemInfo {
        if (localSystem.domain.isNullOrEmpty()) {
            localSystem.domain = sessionRepository.getCurrentDomain()
        }
        return localSystem
    }

    fun getSystemList(includeLocal: Boolean, onlySearchable: Boolean): List<FederatedSystemInfo> {
        val result = if (onlySearchable) {
            ArrayList(federatedSystemDetailsList.filter { it.isSearchable })
        } else {
            ArrayList(federatedSystemDetailsList)
        }
        // The local entry goes in at index 0 and is added even when onlySearchable filtered out
        // every other entry.
        if (includeLocal) {
            val localSys = getLocalSystem()
            result.add(0, localSys)
        }
        return result
    }

    fun hasFederatedSystems(): Boolean {
        // Returns false when the API lacks federation support, even if systems were loaded.
        return apiRepository.supportsFederation() && federatedSystemDetailsList.size > 0
    }

    fun setFederatedSystemList(list: List<FederatedSystemDetails>) {
        federatedSystemDetailsList.clear()
        list.forEach {
            val federatedInfo = FederatedSystemInfo(it.federatedType, it.federatedTitle, domain = it.federatedDomain, dialPrefix = it.federatedPrefix)
            federatedSystemDetailsList.add(federatedInfo)
        }
        // Sorting is by title only. Entries added later through addFederatedSystem are appended
        // after the sorted ones.
        if (federatedSystemDetailsList.size > 1) {
            federatedSystemDetailsList.sortBy { it.title }
        }
    }
}
