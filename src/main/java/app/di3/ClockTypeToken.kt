/*
 * Type reference for QueuedControlLogger, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.QueuedControlLogger
import org.kodein.type.TypeReference

class ClockTypeToken : TypeReference<QueuedControlLogger>()
