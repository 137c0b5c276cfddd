package com.galbelia.galbelia

import network.DispatcherProvider
import org.kodein.type.TypeReference

/**
 * Subclassing keeps the DispatcherProvider type argument available at runtime for Kodein.
 */
class DispatcherProviderTypeToken : TypeReference<DispatcherProvider>()
