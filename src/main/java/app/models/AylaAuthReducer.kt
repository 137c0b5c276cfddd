/*
 * Produces the next Ayla authentication state from an app action. A sign-out action resets it to
 * defaults and any non-Ayla action returns it unchanged. Ayla authentication actions are logged
 * with the current state name and then applied to compute the result.
 */
package app.models

import app.logging3.LogRouter
import app.state2.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

object AylaAuthReducer {

    fun reduce(action: Action, aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
        if(action is AuthenticationAction.DidSignOut) {
            return AylaAuthenticationState()
        } else if(action !is AylaAuthenticationAction){
            return aylaAuth
        }

        LogRouter.logInfo("Ayla Auth Reducer", hashMapOf(
                "aylaAuth" to aylaAuth.authenticatorState::class.simpleName.toString()
        ))

        return action.apply(aylaAuth)
    }
}
