/*
 * Captures DispatcherProvider as a Kodein type token by subclassing TypeReference, with visibility
 * checks suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class DispatcherProviderTypeReference : TypeReference<DispatcherProvider>()
