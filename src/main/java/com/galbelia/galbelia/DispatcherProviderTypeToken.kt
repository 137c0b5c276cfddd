/*
 * Subclasses Kodein's TypeReference so its generic superclass records the DispatcherProvider type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class DispatcherProviderTypeToken : TypeReference<DispatcherProvider>()
