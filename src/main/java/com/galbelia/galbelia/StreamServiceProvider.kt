/*
 * Wraps the container's ClipUrlResolver in a ClipRepository, so resolving the repository first
 * resolves the resolver and its own dependencies.
 */
package com.galbelia.galbelia

import app.clip.ClipRepository
import app.kinesis.endpoint.ClipUrlResolver
import org.kodein.di.DirectDI
import org.kodein.di.instance

object StreamServiceProvider : (DirectDI) -> ClipRepository {
    override fun invoke(bindSingleton: DirectDI): ClipRepository {
        val compositeClipService = bindSingleton.instance<ClipUrlResolver>()
        val clipService = ClipRepository(compositeClipService)
        return clipService
    }
}
