/*
 * Returns the Application's current resource Configuration, reading it again on every invoke
 * instead of caching it.
 */
package app.di3

import android.app.Application
import android.content.res.Configuration
import org.kodein.di.DirectDI

private class ConfigurationBinding(private val application: Application) :
  (DirectDI) -> Configuration {
  override fun invoke(binding: DirectDI): Configuration = application.resources.configuration
}
