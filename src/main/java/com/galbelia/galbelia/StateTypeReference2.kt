/*
 * Subclassing TypeReference keeps the full generic Store<AppState2> readable by Kodein at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class StateTypeReference2: TypeReference<Store<AppState2>>()
