/*
 * Captures DebugDrawerPrefs; ChuckerCollectorProvider reads its notification flag through it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.debug.DebugDrawerPrefs
import org.kodein.type.TypeReference

class PreferenceTypeToken : TypeReference<DebugDrawerPrefs>()
