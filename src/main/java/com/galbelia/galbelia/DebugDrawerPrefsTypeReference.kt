/*
 * Subclassing Kodein's TypeReference captures DebugDrawerPrefs as a full type token, with Kotlin
 * visibility checks suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.debug.DebugDrawerPrefs
import org.kodein.type.TypeReference

class DebugDrawerPrefsTypeReference : TypeReference<DebugDrawerPrefs>()
