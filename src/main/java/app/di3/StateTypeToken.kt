/*
 * Captures EmbraceLogger; StateMapperProvider resolves the logger it wraps through this key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.EmbraceLogger
import org.kodein.type.TypeReference

class StateTypeToken : TypeReference<EmbraceLogger>()
