/*
 * Looks up EnvironmentAwareApiRepository in the application's Kodein container each time it is
 * invoked. It builds a JVM type token from EnvironmentAwareApiRepositoryTypeRef and pairs it with
 * the raw class. The companion holds the single instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.account.store.EnvironmentAwareApiRepository
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class EnvironmentAwareApiRepositoryProvider private constructor() : () -> EnvironmentAwareApiRepository {
    override fun invoke(): EnvironmentAwareApiRepository {
        val app = GalbeLiaApp.instance
        val token = typeToken(EnvironmentAwareApiRepositoryTypeRef().superType) as JVMTypeToken<EnvironmentAwareApiRepository>
        // Passing tag = null restricts the match to the untagged binding.
        return app.di.direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(token, EnvironmentAwareApiRepository::class.java),
            tag = null
        )
    }

    companion object {
        val instance = EnvironmentAwareApiRepositoryProvider()
    }
}
