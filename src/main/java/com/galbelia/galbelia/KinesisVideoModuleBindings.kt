/*
 * Registers six singleton bindings for the Kinesis Video clip features in a Kodein builder. The
 * creators for the two AWS clients are built here around the state mapper and store, so each
 * client's region follows the backend environment. Because these are singletons, the environment
 * is read only when each client is first requested. Dependencies between bindings are resolved at
 * retrieval, not at registration.
 */
package com.galbelia.galbelia

import app.clip.ClipRepository
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import app.kinesis.endpoint.ClipUrlResolver
import app.kinesis.endpoint.DataEndpointManager
import app.kinesis.endpoint.StreamClipService
import kotlin.Unit
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import app.state3.AppState2 as AppState
import app.state2.CoreState
import app.state2.StateMapper
import app.state2.Store

internal class KinesisVideoModuleBindings(
  private val localFlagStore: StateMapper<AppState, CoreState>,
  private val store: Store<AppState>
) : (DI.Builder) -> Unit {
  override fun invoke(builder: DI.Builder) {
    with(builder) {
      bindSingleton<StreamClipService>(tag = null,
          overrides = null, creator = KinesisArchivedMediaClientProvider)
      bindSingleton<ClipUrlResolver>(tag = null, overrides = null,
          creator = StreamCompositeProvider)
      // This creator pulls in the AWSKinesisVideoClient that is bound a few lines below.
      bindSingleton<DataEndpointManager>(tag = null, overrides = null,
          creator = KinesisVideoClientBinding)
      val bindings = ArchivedMediaClientBinding(localFlagStore, store)
      bindSingleton<AWSKinesisVideoArchivedMediaClient>(tag = null, overrides = null,
          creator = bindings)
      val provider = KinesisVideoClientProvider(localFlagStore, store)
      bindSingleton<AWSKinesisVideoClient>(tag = null, overrides = null,
          creator = provider)
      bindSingleton<ClipRepository>(tag = null, overrides = null,
          creator = StreamServiceProvider)
    }
  }
}
