/*
 * Maintains the repository's set of federated systems and publishes filtered views of it on four
 * observables, one for each combination of the includeLocal and onlySearchable flags. Callers
 * obtain an observable with getFederatedSystemsObservable and trigger a fresh value with
 * getFederatedSystems. setFederatedSystemList replaces the whole set and refreshes all four views.
 * Config-change events add, replace or delete single systems, but they do not post to any
 * observable. The selected system is held as a search domain in the preferences repository.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedSystemDetails
import com.zenlabex.univerge3c.mclib.api.models.events.FederatedConfigChangedEvent
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.FederatedSystemRepository
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSystemInfo

class FederatedSystemDataModel(
    dataModelProvider: DataModelProvider
) : BaseDataModel(dataModelProvider) {
    /**
     * Each observable holds the system list for exactly one flag pair, chosen by the same if-chain
     * in getFederatedSystems and getFederatedSystemsObservable.
     */
    private val federatedSystemsSearchableAndLocalObservable =
        MutableDataObservable<List<FederatedSystemInfo>>()
    private val federatedSystemsNotSearchableAndLocalObservable =
        MutableDataObservable<List<FederatedSystemInfo>>()
    private val federatedSystemsSearchableAndNotLocalObservable =
        MutableDataObservable<List<FederatedSystemInfo>>()
    private val federatedSystemsNotSearchableAndNotLocalObservable =
        MutableDataObservable<List<FederatedSystemInfo>>()

    private val federatedSystemRepository: FederatedSystemRepository
        get() = getRepository(FederatedSystemRepository::class.java)

    private val preferencesRepository: PreferencesRepository
        get() = getRepository(PreferencesRepository::class.java)

    /**
     * Replaces by removing and then adding. The lookup key is previousDomain when one is given,
     * and otherwise the new details' domain. Example: a rename from a.example to b.example removes
     * the a.example entry and then adds b.example. With null details, the call only removes.
     */
    private fun addModifySystem(
        federatedSystemDetails: FederatedSystemDetails?,
        previousDomain: String?
    ) {
        (previousDomain ?: federatedSystemDetails?.federatedDomain ?: "noDomainFound").let {
            federatedSystemRepository.findSystem(it)?.let {
                federatedSystemRepository.removeFederatedSystem(it)
            }
        }

        if (federatedSystemDetails != null) {
            federatedSystemRepository.addFederatedSystem(federatedSystemDetails)
        }
    }

    fun findSystem(domain: String): FederatedSystemInfo? {
        return federatedSystemRepository.findSystem(domain)
    }

    fun getFederatedSystems(
        includeLocal: Boolean,
        onlySearchable: Boolean
    ) {
        // This chain must match getFederatedSystemsObservable, or values would be posted to an
        // observable that nobody obtained.
        val ret = if (onlySearchable && includeLocal) {
            federatedSystemsSearchableAndLocalObservable
        } else if (!onlySearchable && includeLocal) {
            federatedSystemsNotSearchableAndLocalObservable
        } else if (onlySearchable && !includeLocal) {
            federatedSystemsSearchableAndNotLocalObservable
        } else {
            federatedSystemsNotSearchableAndNotLocalObservable
        }

        ret.postValue(federatedSystemRepository.getSystemList(includeLocal, onlySearchable))
    }

    fun getFederatedSystemsObservable(
        includeLocal: Boolean,
        onlySearchable: Boolean
    ): DataObservable<List<FederatedSystemInfo>> {
        return if (onlySearchable && includeLocal) {
            federatedSystemsSearchableAndLocalObservable
        } else if (!onlySearchable && includeLocal) {
            federatedSystemsNotSearchableAndLocalObservable
        } else if (onlySearchable && !includeLocal) {
            federatedSystemsSearchableAndNotLocalObservable
        } else {
            federatedSystemsNotSearchableAndNotLocalObservable
        }
    }

    fun getLocalSystem(): FederatedSystemInfo {
        return federatedSystemRepository.getLocalSystem()
    }

    /**
     * Returns null when no system's domain matches the stored search domain.
     */
    fun getSelectedFederatedSystem(): FederatedSystemInfo? {
        return federatedSystemRepository.findSystem(
            preferencesRepository.searchDomain
        )
    }

    fun hasFederatedSystems(): Boolean {
        return federatedSystemRepository.hasFederatedSystems()
    }

    fun onConfigChangedEvent(it: FederatedConfigChangedEvent) {
        val configObjectOperation = it.configObjectOperation
        val federatedConfigObject = it.federatedconfigObject
        val formerDomain = it.formerDomain

        // The early return covers only the case where both are null. A null operation with a
        // non-null object falls through to the else branch, which also does nothing.
        if (configObjectOperation == null && federatedConfigObject == null) {
            return
        }

        when (configObjectOperation) {
            ConfigObjectOperation.Added, ConfigObjectOperation.Modified -> {
                addModifySystem(federatedConfigObject, formerDomain)
            }
            ConfigObjectOperation.Deleted -> {
                // A Deleted event without a config object is ignored.
                federatedConfigObject?.let {
                    federatedSystemRepository.removeFederatedSystem(
                        federatedConfigObject.federatedDomain ?: "noDomainFound"
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Each call posts the repository's filtered list to its own observable, so all four views
     * reflect the new list.
     */
    fun setFederatedSystemList(list: List<FederatedSystemDetails>) {
        federatedSystemRepository.setFederatedSystemList(list)
        getFederatedSystems(includeLocal = true, onlySearchable = true)
        getFederatedSystems(includeLocal = true, onlySearchable = false)
        getFederatedSystems(includeLocal = false, onlySearchable = true)
        getFederatedSystems(includeLocal = false, onlySearchable = false)
    }

    fun setSelectedFederatedSystem(federatedSystemInfo: FederatedSystemInfo) {
        // A system with a null domain leaves the stored selection unchanged.
        federatedSystemInfo.domain?.let {
            preferencesRepository.searchDomain = it
        }
    }
}
