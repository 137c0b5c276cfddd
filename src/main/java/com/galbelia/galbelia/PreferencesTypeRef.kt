package com.galbelia.galbelia

import network.DispatcherProvider
import org.kodein.type.TypeReference

/**
 * Type token capturing DispatcherProvider for container lookups.
 */
internal class PreferencesTypeRef : TypeReference<DispatcherProvider>()
