package com.zenlabex.univerge3c.mclib.data.base

/**
 * Data model providers will create and provide the necessary [BaseDataModel]s on an as-needed basis.
 */
interface DataModelProvider {
    /**
     * Create and provide a [BaseDataModel] of the given Java Class
     * @param dataModelClass The java class (name) of the data model you wish to have provided
     * @return The instance of that data model --  according to the implementation, that instance could well
     * be reused throughout the application, as should data models.
     */
    fun <T : BaseDataModel> provideDataModel(dataModelClass: Class<T>): T

    /**
     * Create and provide a [BaseRepository] of the given Java Class
     * @param repositoryClass The java class (name) of the repository you wish to have provided
     * @return The instance of that repository -- according to the implementation, that instance could well
     * be reused throughout the application, as should repositories.
     */
    fun <T : BaseRepository> provideRepository(repositoryClass: Class<T>): T

    /**
     * Make sure that the data models and repositories get cleared by clearing the apps instances
     */
    fun clear()
}
