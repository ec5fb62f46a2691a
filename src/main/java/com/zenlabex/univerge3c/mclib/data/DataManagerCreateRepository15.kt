/*
 * Exposes the IMRepository constructor as a one-argument function object that takes a
 * RepositoryProvider.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.IMRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Instant Messaging Repository
 */
internal object DataManagerCreateRepository15 : FunctionReferenceImpl(
    1,
    IMRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, IMRepository> {
    /**
     * Builds a new IMRepository per call from the given provider, and the declared arity of 1
     * matches this single argument.
     */
    override fun invoke(p0: RepositoryProvider): IMRepository =
        IMRepository(p0)
}
