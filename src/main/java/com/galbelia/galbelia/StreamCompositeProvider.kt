/*
 * Builds a ClipUrlResolver from the container's DataEndpointManager and StreamClipService, so both
 * must be bound in the same DI container, or resolving this provider throws.
 */
package com.galbelia.galbelia

import app.kinesis.endpoint.ClipUrlResolver
import app.kinesis.endpoint.DataEndpointManager
import app.kinesis.endpoint.StreamClipService
import org.kodein.di.DirectDI
import org.kodein.di.instance

object StreamCompositeProvider : (DirectDI) -> ClipUrlResolver {
    override fun invoke(bindSingleton: DirectDI): ClipUrlResolver {
        val endpointManager = bindSingleton.instance<DataEndpointManager>()
        val archivedMediaClient = bindSingleton.instance<StreamClipService>()

        return ClipUrlResolver(endpointManager, archivedMediaClient)
    }
}
