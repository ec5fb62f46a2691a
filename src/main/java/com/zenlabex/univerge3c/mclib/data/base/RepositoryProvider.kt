package com.zenlabex.univerge3c.mclib.data.base

import com.zenlabex.univerge3c.mclib.api.EventService
import com.zenlabex.univerge3c.mclib.api.FileTransferService
import com.zenlabex.univerge3c.mclib.api.models.ApiService

/**
 * A repository provider will handle the creation of- and keep instances of all [BaseRepository] classes managed in the app.
 * Other repositories should receive the provider in their constructors.
 */
interface RepositoryProvider {
    /**
     * Provide the [ApiService] used by the repositories
     */
    fun provideApiService(): ApiService

    /**
     * Called by BaseRepository.eventService on every access, so it should be cheap to repeat.
     */
    fun provideEventService(): EventService

    /**
     * Called by BaseRepository.fileTransferService on every access.
     */
    fun provideFileTransferService(): FileTransferService

    /**
     * Create, or provide a repository by the given java class
     * @return The provided repository, cast to the calling methods type
     */
    fun <T : BaseRepository> provideRepository(repositoryClass: Class<T>): T
}
