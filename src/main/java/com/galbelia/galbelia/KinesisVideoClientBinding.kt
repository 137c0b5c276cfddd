/*
 * Builds the DataEndpointManager around the AWSKinesisVideoClient taken from the same container.
 * The manager therefore uses that client with the region and endpoint already set on it.
 */
package com.galbelia.galbelia

import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import app.kinesis.endpoint.DataEndpointManager
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object KinesisVideoClientBinding : (DirectDI) -> DataEndpointManager {
  override fun invoke(directDI: DirectDI): DataEndpointManager =
      DataEndpointManager(directDI.instance<AWSKinesisVideoClient>()
  )
}
