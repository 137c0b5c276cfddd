/*
 * A TypeReference subclass that captures DispatcherProvider as a runtime type, and the
 * suppressions silence visibility checks on the supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class StateTypeReference : TypeReference<DispatcherProvider>()
