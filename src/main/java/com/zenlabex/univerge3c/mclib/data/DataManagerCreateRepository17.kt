/*
 * Provides the CallControlRepository constructor as a Function1 object, letting a
 * RepositoryProvider be turned into that repository.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.CallControlRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * CallControl Repository
 */
internal object DataManagerCreateRepository17 : FunctionReferenceImpl(
    1,
    CallControlRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, CallControlRepository> {
    /**
     * Creates a new CallControlRepository on each call, and the signature above says the
     * constructor takes only the provider.
     */
    override fun invoke(p0: RepositoryProvider): CallControlRepository =
        CallControlRepository(p0)
}
