/*
 * Passes department, federation and office-location support queries straight through to the
 * ApiRepository that the provider supplies.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository

/**
 * Exposes various supports from the ApiRepository
 */
class ApiDataModel(dataModelProvider: DataModelProvider)
    : BaseDataModel(dataModelProvider) {

    /**
     * Fetched from the provider on each access rather than held in a field.
     */
    private val apiRepo : ApiRepository
        get() = this.getRepository(ApiRepository::class.java) as ApiRepository

    fun supportsDepartment() = apiRepo.supportsDepartment()
    fun supportsFederation() = apiRepo.supportsFederation()
    fun supportsOfficeLocation() = apiRepo.supportsOfficeLocation()

}
