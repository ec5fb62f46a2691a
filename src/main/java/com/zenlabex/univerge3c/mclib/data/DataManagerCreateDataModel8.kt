/*
 * Packages the EventsDataModel constructor as a one-argument function from DataModelProvider, kept
 * in a single object instance.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.EventsDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Events data model
 */
internal object DataManagerCreateDataModel8 : FunctionReferenceImpl(
    1,
    EventsDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, EventsDataModel> {
    /**
     * Returns a new EventsDataModel per call, and the flags value 0 and arity 1 above describe a
     * plain constructor reference.
     */
    override fun invoke(p0: DataModelProvider): EventsDataModel = EventsDataModel(p0)
}
