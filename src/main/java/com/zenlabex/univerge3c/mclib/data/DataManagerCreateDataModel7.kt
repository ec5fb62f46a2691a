/*
 * Represents the ErrorHandlingDataModel constructor as a shared function object, letting code
 * build that model from any DataModelProvider it is handed.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Error handling data model
 */
internal object DataManagerCreateDataModel7 : FunctionReferenceImpl(
    1,
    ErrorHandlingDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, ErrorHandlingDataModel> {
    /**
     * Passes the provider through unchanged, so a new ErrorHandlingDataModel is created every time
     * this object is invoked.
     */
    override fun invoke(p0: DataModelProvider): ErrorHandlingDataModel =
        ErrorHandlingDataModel(p0)
}
