/*
 * Type reference for TimeProvider, used as the key when looking that type up in the DI container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.TimeProvider
import org.kodein.type.TypeReference

class StorageTypeToken : TypeReference<TimeProvider>()
