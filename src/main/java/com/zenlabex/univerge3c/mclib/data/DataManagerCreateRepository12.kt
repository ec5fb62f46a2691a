/*
 * Represents the ForwardingRepository constructor as a one-argument Function1 from
 * RepositoryProvider, kept as one shared instance.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.ForwardingRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwarding Repository
 */
internal object DataManagerCreateRepository12 : FunctionReferenceImpl(
    1,
    ForwardingRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, ForwardingRepository> {
    /**
     * Creates a new ForwardingRepository per call, and the reference metadata above must describe
     * this same constructor if it changes.
     */
    override fun invoke(p0: RepositoryProvider): ForwardingRepository =
        ForwardingRepository(p0)
}
