/*
 * Returns a new EmbraceLoggerImpl on each call, without any container lookup.
 */
package app.di3

import app.telemetry.embrace.EmbraceLoggerImpl
import org.kodein.di.DirectDI

internal object EmptyStateFactory : Function1<DirectDI, EmbraceLoggerImpl> {
  override fun invoke(di: DirectDI): EmbraceLoggerImpl = EmbraceLoggerImpl()
}
