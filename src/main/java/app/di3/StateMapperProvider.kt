/*
 * Supplies a QueuedControlLogger that wraps the container's EmbraceLogger, looked up untagged
 * through StateTypeToken.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.EmbraceLogger
import app.telemetry.embrace.QueuedControlLogger
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object StateMapperProvider : Function1<DirectDI, QueuedControlLogger> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): QueuedControlLogger {
    // The lookup is by the EmbraceLogger type, so whatever binding is registered under that type
    // is the one wrapped.
    val logger: EmbraceLogger = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(StateTypeToken().superType) as JVMTypeToken<EmbraceLogger>, EmbraceLogger::class.java),
      null
    )
    return QueuedControlLogger(logger)
  }
}
