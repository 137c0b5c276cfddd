package com.galbelia.galbelia

import org.kodein.type.TypeReference
import state.AppState
import app.state2.Store

/**
 * Captures Store<AppState>, the same type as SessionStateTypeRef.
 */
internal class SessionStateListTypeRef : TypeReference<Store<AppState>>()
