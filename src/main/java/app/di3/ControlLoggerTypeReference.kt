/*
 * Captures QueuedControlLogger as a generic supertype, from which Kodein builds a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.QueuedControlLogger
import org.kodein.type.TypeReference

internal class ControlLoggerTypeReference : TypeReference<QueuedControlLogger>()
