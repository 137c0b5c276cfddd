/*
 * Subclassing TypeReference fixes DispatcherProvider as a type Kodein can read at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class ResultTypeReference : TypeReference<DispatcherProvider>()
