/*
 * Type reference for DispatcherProvider, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class SettingsTypeToken : TypeReference<DispatcherProvider>()
