/*
 * Wraps the PreferencesRepository constructor as a function taking a Pair of RepositoryProvider
 * and PreferencesInteractor, unlike its siblings, which take a single provider.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.preferences.base.PreferencesInteractor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * PreferencesRepository
 */
internal object DataManagerCreatePreferences1 : FunctionReferenceImpl(
    1,
    PreferencesRepository::class.java,
    "<init>",
    "<init>(Lkotlin/Pair;)V",
    0
),
    Function1<Pair<RepositoryProvider, PreferencesInteractor>, PreferencesRepository> {
    /**
     * The pair is passed whole rather than split, matching the "(Lkotlin/Pair;)V" signature above,
     * and each call creates a new repository.
     */
    override fun invoke(p0: Pair<RepositoryProvider, PreferencesInteractor>): PreferencesRepository =
        PreferencesRepository(p0)
}
