/*
 * Creates a LeakCanaryController configured by the DebugDrawerPrefs resolved from the container;
 * the companion holds the one shared binding object.
 */
package app.di3

import app.camera.debug.LeakCanaryController
import app.debug.DebugDrawerPrefs
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class PresenterBinding private constructor() : (DirectDI) -> LeakCanaryController {
  override fun invoke(binding: DirectDI): LeakCanaryController {
    val prefs: DebugDrawerPrefs = binding.instance()
    return LeakCanaryController(preferences = prefs)
  }

  companion object {
    val instance: PresenterBinding = PresenterBinding()
  }
}
