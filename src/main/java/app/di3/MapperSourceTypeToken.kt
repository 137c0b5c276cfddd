/*
 * Captures DispatcherProvider; StoreMapperBindingProvider resolves its dispatchers through this
 * key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class MapperSourceTypeToken : TypeReference<DispatcherProvider>()
