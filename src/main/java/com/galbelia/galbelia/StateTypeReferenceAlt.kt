/*
 * Another TypeReference subclass for DispatcherProvider, giving a distinct class that carries the
 * same captured type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class StateTypeReferenceAlt : TypeReference<DispatcherProvider>()
