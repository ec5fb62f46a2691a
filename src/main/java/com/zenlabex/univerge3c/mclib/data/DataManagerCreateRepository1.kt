/*
 * Exposes the ApiRepository constructor as a one-argument function from RepositoryProvider, held
 * in a single object.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * API Repository
 */
internal object DataManagerCreateRepository1 : FunctionReferenceImpl(
    1,
    ApiRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, ApiRepository> {
    /**
     * Builds a new ApiRepository from the given provider on every call, and the signature above
     * names this provider-taking constructor.
     */
    override fun invoke(p0: RepositoryProvider): ApiRepository = ApiRepository(p0)
}
