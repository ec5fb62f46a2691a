package com.zenlabex.univerge3c.mclib.data.base

import com.zenlabex.univerge3c.mclib.api.EventService
import com.zenlabex.univerge3c.mclib.api.FileTransferService
import com.zenlabex.univerge3c.mclib.api.models.ApiService
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository

/**
 * The main repository (data source) class.  All repositories managed by the [DataModelProvider] must derive from this class.
 * All repositories must be injected with the parent [RepositoryProvider] class in their constructor.
 *
 * This class gives a repository access to its associated objects (such as the repositories API service)
 */
abstract class BaseRepository(private val repositoryProvider: RepositoryProvider) {
    /**
     * Interface to implement repository specific requests.
     */
    protected val apiService : ApiService
        get() = repositoryProvider.provideApiService()

    /**
     * Looked up through the provider on every read, never cached here; the cast relies on the
     * provider returning the requested class.
     */
    val preferences : PreferencesRepository
        get() = this.getRepository(PreferencesRepository::class.java) as PreferencesRepository

    /**
     * Every read asks the provider again rather than holding its own reference.
     */
    protected val eventService: EventService
        get() = repositoryProvider.provideEventService()

    /**
     * Every read asks the provider again, like eventService.
     */
    protected val fileTransferService: FileTransferService
        get() = repositoryProvider.provideFileTransferService()


    /**
     * Obtain a reference to a specific repository.
     */
    protected fun <T : BaseRepository> getRepository(clazz: Class<T>): T {
        return repositoryProvider.provideRepository(clazz)
    }
}
