/*
 * Looks up ClipRepository in the application's Kodein container on each call. The token comes from
 * ClipRepositoryTypeRef and is paired with the raw class. The companion holds the single instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.clip.ClipRepository
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class ClipRepositoryProvider private constructor() : () -> ClipRepository {
    override fun invoke(): ClipRepository {
        val app = GalbeLiaApp.instance
        val token = typeToken(ClipRepositoryTypeRef().superType) as JVMTypeToken<ClipRepository>
        // Passing tag = null matches only the untagged binding, and the result is whatever that
        // binding yields.
        return app.di.direct.directDI.Instance(GenericJVMTypeTokenDelegate(token, ClipRepository::class.java), tag = null)
    }

    companion object {
        val instance = ClipRepositoryProvider()
    }
}
