/*
 * Lets LoginDataModel be created through a Function1 that accepts a DataModelProvider, using one
 * shared reference object.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Login Datamodel
 */
internal object DataManagerCreateDataModel9 : FunctionReferenceImpl(
    1,
    LoginDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, LoginDataModel> {
    /**
     * Each invocation constructs a separate LoginDataModel from the supplied provider, and nothing
     * is stored between calls.
     */
    override fun invoke(p0: DataModelProvider): LoginDataModel = LoginDataModel(p0)
}
