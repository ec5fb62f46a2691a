/*
 * Turns the ContactGroupsDataModel constructor into a reusable one-argument function from
 * DataModelProvider, held as a single shared object.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactGroupsDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Contact groups data model
 */
internal object DataManagerCreateDataModel5 : FunctionReferenceImpl(
    1,
    ContactGroupsDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, ContactGroupsDataModel> {
    /**
     * Forwards the provider straight to the constructor, so each invocation yields a separate
     * ContactGroupsDataModel with no caching.
     */
    override fun invoke(p0: DataModelProvider): ContactGroupsDataModel =
        ContactGroupsDataModel(p0)
}
