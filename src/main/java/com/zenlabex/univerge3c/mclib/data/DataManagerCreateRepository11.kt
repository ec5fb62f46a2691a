/*
 * Provides the CallHistoryRepository constructor as a function object, so a RepositoryProvider can
 * be turned into that repository on demand.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.CallHistoryRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Call history repository
 */
internal object DataManagerCreateRepository11 : FunctionReferenceImpl(
    1,
    CallHistoryRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, CallHistoryRepository> {
    /**
     * Each call forwards the provider to the constructor and yields a separate
     * CallHistoryRepository, and nothing is cached here.
     */
    override fun invoke(p0: RepositoryProvider): CallHistoryRepository =
        CallHistoryRepository(p0)
}
