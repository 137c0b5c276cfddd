/*
 * Constructs a new DispatcherProvider on every invoke and takes nothing from the container; the
 * companion holds the shared binding object.
 */
package app.di3

import app.network.DispatcherProvider
import org.kodein.di.DirectDI

private class SessionStateBinding private constructor() : (DirectDI) -> DispatcherProvider {
  override fun invoke(binding: DirectDI): DispatcherProvider = DispatcherProvider()

  companion object {
    val instance: SessionStateBinding = SessionStateBinding()
  }
}
