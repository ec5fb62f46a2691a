/*
 * Packages the SearchRepository constructor as a function from RepositoryProvider to a newly built
 * repository.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.SearchRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Search Repository
 */
internal object DataManagerCreateRepository13 : FunctionReferenceImpl(
    1,
    SearchRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, SearchRepository> {
    /**
     * Returns a separate SearchRepository on every invocation, built solely from the provider
     * argument.
     */
    override fun invoke(p0: RepositoryProvider): SearchRepository = SearchRepository(p0)
}
