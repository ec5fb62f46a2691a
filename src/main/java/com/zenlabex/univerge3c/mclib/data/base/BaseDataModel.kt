package com.zenlabex.univerge3c.mclib.data.base

/**
 * A class that manages a specific kind of data.
 * As the base that all data models must derive from - this will maintain reference to the [DataModelProvider]
 * in order to access the other data models, or repositories.
 */
abstract class BaseDataModel(private val dataModelProvider: DataModelProvider) {
    /**
     * Makes sure all references get cleared by removing references in the [DataModelProvider]
     */
    protected fun clear() {
        // Clears the whole provider, not only this model, so every data model and repository it
        // holds is dropped.
        dataModelProvider.clear()
    }

    /**
     * Obtains a reference to another associated [BaseDataModel], by class name.
     *
     * @param clazz The class name of the desired [BaseDataModel]
     * @return A reference to the associated [BaseDataModel]
     */
    fun <T : BaseDataModel> getDataModel(clazz: Class<T>): T {
        return dataModelProvider.provideDataModel(clazz)
    }

    /**
     * Obtains a reference to an associated [BaseRepository], by class name.
     *
     * @param clazz the class name of the desired [BaseRepository]
     * @return A reference to the associated [BaseRepository]
     */
    fun <T : BaseRepository> getRepository(clazz: Class<T>): T {
        return dataModelProvider.provideRepository(clazz)
    }
}
