/*
 * Provides a Function1 that maps a DataModelProvider to a newly built ContactInfoDataModel through
 * a constructor reference object.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Contact info data model
 */
internal object DataManagerCreateDataModel6 : FunctionReferenceImpl(
    1,
    ContactInfoDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, ContactInfoDataModel> {
    /**
     * Creates one new model per call, and the declared signature says the constructor takes
     * exactly one DataModelProvider and returns nothing else.
     */
    override fun invoke(p0: DataModelProvider): ContactInfoDataModel = ContactInfoDataModel(p0)
}
