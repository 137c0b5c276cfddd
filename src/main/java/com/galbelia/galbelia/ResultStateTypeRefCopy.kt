/*
 * A separate TypeReference subclass that also captures Store<AppState2>, so the parameterised type
 * survives erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class ResultStateTypeRefCopy: TypeReference<Store<AppState2>>()
