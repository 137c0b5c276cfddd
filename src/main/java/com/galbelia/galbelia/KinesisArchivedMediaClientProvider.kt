/*
 * Kodein provider that wraps the container's AWSKinesisVideoArchivedMediaClient in a
 * StreamClipService; the lookup throws if no client of that type is bound in the same container.
 */
package com.galbelia.galbelia

import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import app.kinesis.endpoint.StreamClipService
import org.kodein.di.DirectDI
import org.kodein.di.instance

object KinesisArchivedMediaClientProvider : (DirectDI) -> StreamClipService {
    override fun invoke(bindSingleton: DirectDI): StreamClipService {
        val kinesisArchivedMediaClient =
            bindSingleton.instance<AWSKinesisVideoArchivedMediaClient>()
        val streamClipService = StreamClipService(kinesisArchivedMediaClient)
        return streamClipService
    }
}
