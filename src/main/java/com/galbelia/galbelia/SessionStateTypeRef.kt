/*
 * Captures Store<AppState2> with its type argument intact, as a Kodein type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import org.kodein.type.TypeReference
import app.state3.AppState2 as AppState
import app.state2.Store

internal class SessionStateTypeRef : TypeReference<Store<AppState>>()
