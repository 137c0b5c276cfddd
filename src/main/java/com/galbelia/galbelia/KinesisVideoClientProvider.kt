/*
 * Creates the Kinesis Video client for the Kodein container from the container's credentials
 * provider, then configures it inside apply before returning it. The region follows the backend
 * environment mapped from the store's state at creation time. The endpoint is then rewritten
 * through backendUrl. Both steps run once for each client created.
 */
package com.galbelia.galbelia

import app.network.backendUrl
import app.state.BackendStage
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import app.kinesis.endpoint.KinesisVideoClient
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.state3.AppState2 as AppState
import app.state2.CoreState
import app.state2.StateMapper
import app.state2.Store

internal class KinesisVideoClientProvider(
  private val localFlagStore: StateMapper<AppState, CoreState>,
  private val store: Store<AppState>
) : (DirectDI) -> AWSKinesisVideoClient {
  override fun invoke(directDI: DirectDI): AWSKinesisVideoClient = KinesisVideoClient(
      directDI.instance<AWSCredentialsProvider>()
  ).apply {
    // European backend uses eu-west-1, every other backend us-east-2
    setRegion(
        Region.getRegion(
    if (localFlagStore.map(
        store.state
    ).configuration.environment == BackendStage.Europe) 
    Regions.EU_WEST_1 else Regions.US_EAST_2))
    // Runs after setRegion, so getEndpoint returns the endpoint of the region just chosen, and
    // backendUrl receives that value.
    setEndpoint(backendUrl(getEndpoint())) }
}
