/*
 * Wraps the MyUserAddressesRepository constructor as a one-argument function from
 * RepositoryProvider, held in one object.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.MyUserAddressesRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * My user addresses Repository
 */
internal object DataManagerCreateRepository19 : FunctionReferenceImpl(
    1,
    MyUserAddressesRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, MyUserAddressesRepository> {
    /**
     * Each call builds a separate MyUserAddressesRepository, and the reference metadata above
     * names this provider-taking constructor.
     */
    override fun invoke(p0: RepositoryProvider): MyUserAddressesRepository =
        MyUserAddressesRepository(p0)
}
