/*
 * Ends the Ayla session whenever the app's authentication state moves into Loading. It subscribes
 * itself to the store on construction and remembers the last authentication value it saw. On a
 * change to Loading it shuts the session down, and both success and failure of the shutdown
 * dispatch Unauthenticate. signIn and getSession only forward to the session provider.
 */
package app.ayla

import com.mitenia.aylasdk.AylaAPIRequest
import com.mitenia.aylasdk.AylaSessionManager
import com.mitenia.aylasdk.error.AylaError
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import app.state.AuthState
import app.state2.CoreState
import app.state2.StateSubscriber
import app.ayla.SessionManagerProvider as SessionProvider

class SessionLogout<StateImplementation>(
  private val mapper: StoreMapper<CoreState, StateImplementation>,
  private var sessionManagerProvider: SessionProvider
) : StateSubscriber<CoreState> {
  private var sessionState: AuthState = AuthState.SignedOut()

  init {
    mapper.subscribeMapped(this) { it }
  }

  override fun newState(state: CoreState) {
    // Repeated equal states are ignored, so shutdown runs once per transition into Loading rather
    // than on every store update.
    when (state.authentication != sessionState) {
      true -> {
        sessionState = state.authentication
        if (state.authentication is AuthState.Loading) {
          shutDownSession()
        }
      }
      else -> {}
    }

  }

  fun signIn(token: String? = null) {
    sessionManagerProvider.signIn(token)
  }

  fun getSession(): AylaSessionManager? {
    return sessionManagerProvider.getSession()
  }


  private fun shutDownSession() {
    // With no current session, nothing is shut down and nothing is dispatched.
    getSession()?.shutDown({ onShutDownSuccess(this, it) }, { onShutDownError(this, it) })
  }

  private companion object {
    private fun onShutDownSuccess(logout: SessionLogout<*>, response: AylaAPIRequest.EmptyResponse) {
      logout.mapper.dispatch(AylaAuthenticationAction.Unauthenticate)
    }

    private fun onShutDownError(logout: SessionLogout<*>, e: AylaError) {
      logout.mapper.dispatch(AylaAuthenticationAction.Unauthenticate)
    }

  }

}
