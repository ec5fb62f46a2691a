/*
 * Wraps the ConferenceBridgeDataModel constructor in a singleton function object that takes one
 * DataModelProvider and produces that model.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.ConferenceBridgeDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Conference bridge data model
 */
internal object DataManagerCreateDataModel4 : FunctionReferenceImpl(
    1,
    ConferenceBridgeDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, ConferenceBridgeDataModel> {
    /**
     * Builds a fresh model on every call, and the metadata above (arity 1, name "<init>",
     * provider-taking signature) must stay in step with this constructor.
     */
    override fun invoke(p0: DataModelProvider): ConferenceBridgeDataModel =
        ConferenceBridgeDataModel(p0)
}
