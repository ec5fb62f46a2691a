/*
 * Exposes the CertificatesDataModel constructor as a Function1 object, so callers can create that
 * model from a DataModelProvider without naming the class.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.CertificatesDataModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Certificates data model
 */
internal object DataManagerCreateDataModel3 : FunctionReferenceImpl(
    1,
    CertificatesDataModel::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/DataModelProvider;)V",
    0
),
    Function1<DataModelProvider, CertificatesDataModel> {
    /**
     * Each call returns a new instance, and the arity and JVM signature passed above describe this
     * same constructor.
     */
    override fun invoke(p0: DataModelProvider): CertificatesDataModel = CertificatesDataModel(p0)
}
