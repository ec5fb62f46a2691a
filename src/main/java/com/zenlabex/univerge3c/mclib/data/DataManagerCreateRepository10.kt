/*
 * Turns the SessionRepository constructor into a shared Function1 that creates the repository from
 * a RepositoryProvider.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Session Repository
 */
internal object DataManagerCreateRepository10 : FunctionReferenceImpl(
    1,
    SessionRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, SessionRepository> {
    /**
     * Returns a fresh SessionRepository per invocation, and the arity 1 declared to
     * FunctionReferenceImpl matches this single parameter.
     */
    override fun invoke(p0: RepositoryProvider): SessionRepository = SessionRepository(p0)
}
