/*
 * Resolves DeviceApi, which is aliased here as CloudApi, to the object returned by
 * CloudApiClient.getInstance(), so this binding constructs nothing itself.
 */
package app.di3

import app.state.DeviceApi as CloudApi
import app.state.CloudApiClient
import org.kodein.di.DirectDI

private class RepositoryBinding2 private constructor() : (DirectDI) -> CloudApi {
  override fun invoke(binding: DirectDI): CloudApi = CloudApiClient.getInstance()

  companion object {
    val instance: RepositoryBinding2 = RepositoryBinding2()
  }
}
