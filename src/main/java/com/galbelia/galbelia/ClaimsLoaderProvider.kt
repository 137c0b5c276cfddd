/*
 * Looks up ClaimsLoader in the application's Kodein container on each call. It builds a JVM type
 * token from ClaimsLoaderTypeRef and pairs it with the raw class for the lookup. The companion
 * holds the single instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class ClaimsLoaderProvider private constructor() : () -> ClaimsLoader {
    override fun invoke(): ClaimsLoader {
        val app = GalbeLiaApp.instance
        val token = typeToken(ClaimsLoaderTypeRef().superType) as JVMTypeToken<ClaimsLoader>
        // Passing tag = null means only the untagged ClaimsLoader binding is matched.
        return app.di.direct.directDI.Instance(GenericJVMTypeTokenDelegate(token, ClaimsLoader::class.java), tag = null)
    }

    companion object {
        val instance = ClaimsLoaderProvider()
    }
}
