/*
 * Type reference for LeakCanaryController, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.LeakCanaryController
import org.kodein.type.TypeReference

class SessionTypeToken2 : TypeReference<LeakCanaryController>()
