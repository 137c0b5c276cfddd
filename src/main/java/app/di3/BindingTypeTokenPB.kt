/*
 * Token for BindingProviderP's second lookup, the DispatcherProvider passed as dispatchers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class BindingTypeTokenPB : TypeReference<DispatcherProvider>()
