/*
 * Captures the same Store<AppState2> type as StateTypeReference2, readable by Kodein through the
 * subclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class StateTypeReferenceAlt2: TypeReference<Store<AppState2>>()
