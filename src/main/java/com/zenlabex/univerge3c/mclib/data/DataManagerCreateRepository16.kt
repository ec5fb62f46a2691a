/*
 * Turns the GroupChatRepository constructor into a shared function from RepositoryProvider to a
 * new repository instance.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.GroupChatRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * GroupChat Repository
 */
internal object DataManagerCreateRepository16 : FunctionReferenceImpl(
    1,
    GroupChatRepository::class.java,
    "<init>",
    "<init>(Lcom/zenlabex/univerge3c/mclib/data/base/RepositoryProvider;)V",
    0
),
    Function1<RepositoryProvider, GroupChatRepository> {
    /**
     * Forwards the provider unchanged to the constructor, so every call returns a distinct
     * GroupChatRepository.
     */
    override fun invoke(p0: RepositoryProvider): GroupChatRepository =
        GroupChatRepository(p0)
}
