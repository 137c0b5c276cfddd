/*
 * Type reference for DebugDrawerPrefs, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.debug.DebugDrawerPrefs
import org.kodein.type.TypeReference

class ResponseMiddlewareTypeToken : TypeReference<DebugDrawerPrefs>()
