/*
 * Type reference for SockStatusProvider, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.SockStatusProvider
import org.kodein.type.TypeReference

class ProviderTypeToken : TypeReference<SockStatusProvider>()
