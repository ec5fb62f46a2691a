/*
 * Exposes the CallInfoRepository constructor as a Function1 from RepositoryProvider, so the
 * repository can be created on demand.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.CallInfoRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Call Info Repository
 */
internal object DataManagerCreateRepository2 : FunctionReferenceImpl(
    1,
    CallInfoRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, CallInfoRepository> {
    /**
     * Constructs a new CallInfoRepository from the provider on every invocation, matching the
     * arity and signature declared above.
     */
    override fun invoke(p0: RepositoryProvider): CallInfoRepository = CallInfoRepository(p0)
}
