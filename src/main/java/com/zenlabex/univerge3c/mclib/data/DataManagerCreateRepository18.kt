/*
 * Represents the SoftPhoneRepository constructor as a single shared function object taking a
 * RepositoryProvider.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.SoftPhoneRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SoftPhone Repository
 */
internal object DataManagerCreateRepository18 : FunctionReferenceImpl(
    1,
    SoftPhoneRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, SoftPhoneRepository> {
    /**
     * Returns a fresh SoftPhoneRepository per invocation, and this object keeps no state between
     * calls.
     */
    override fun invoke(p0: RepositoryProvider): SoftPhoneRepository =
        SoftPhoneRepository(p0)
}
