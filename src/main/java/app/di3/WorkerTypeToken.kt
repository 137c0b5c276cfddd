/*
 * Captures the concrete EmbraceLoggerImpl type as a container lookup key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.EmbraceLoggerImpl
import org.kodein.type.TypeReference

class WorkerTypeToken : TypeReference<EmbraceLoggerImpl>()
