/*
 * Captures LeakCanaryController as a Kodein type token by subclassing TypeReference, and the file
 * suppresses Kotlin visibility errors.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.camera.debug.LeakCanaryController
import org.kodein.type.TypeReference

class LeakCanaryControllerTypeReference : TypeReference<LeakCanaryController>()
