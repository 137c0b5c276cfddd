/*
 * Selects the sock slice of the app state for store subscribers.
 */
package com.galbelia.galbelia.ui

import app.state3.AppState2
import sock.state.SockState

internal object SockStateMapper : (AppState2) -> SockState {

    override fun invoke(state: AppState2): SockState = state.sock
}
