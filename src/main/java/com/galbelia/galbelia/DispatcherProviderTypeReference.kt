package com.galbelia.galbelia

import coroutines.DispatcherProvider
import org.kodein.type.TypeReference

/**
 * The named subclass fixes DispatcherProvider as the generic supertype Kodein reads at runtime.
 */
class DispatcherProviderTypeReference : TypeReference<DispatcherProvider>()
