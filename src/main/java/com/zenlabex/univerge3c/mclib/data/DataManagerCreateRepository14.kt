/*
 * Wraps the FederatedSystemRepository constructor in a singleton Function1 so it can be built from
 * a RepositoryProvider without naming the class.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.FederatedSystemRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Federated system Repository
 */
internal object DataManagerCreateRepository14 : FunctionReferenceImpl(
    1,
    FederatedSystemRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, FederatedSystemRepository> {
    /**
     * Each invocation constructs a fresh FederatedSystemRepository, and the "<init>" name and
     * signature above identify this constructor.
     */
    override fun invoke(p0: RepositoryProvider): FederatedSystemRepository =
        FederatedSystemRepository(p0)
}
