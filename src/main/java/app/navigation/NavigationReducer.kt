/*
 * Pure reducers compute the next navigation state from an Action and the current state. Known
 * action types delegate to their own reduce logic; any other action returns the given state
 * unchanged.
 */
package app.navigation

import app.state2.Action
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.navigation.SupportChatAction
import com.galbelia.owletcore.core.AuthenticationAction

/**
 * Sign-out replaces the whole login state with a fresh one aimed at SignUp, so every other login
 * field returns to its default.
 */
fun reduceLoginState(
  action: Action,
  state: LoginNavigationState,
): LoginNavigationState = when (action) {
  is LoginNavigationAction -> action.reduce(state)
  is AuthenticationAction.SignOut -> LoginNavigationState(
    currentLoginFragment = LoginDestination.SignUp,
  )

  else -> state
}

fun reduceNavigation(
  action: Action,
  state: NavigationState,
): NavigationState = when (action) {
  is NavigationAction -> action.reduce(state)
  is SupportChatAction -> state.copy(
    startSupportCall = action.isCallRequested(
      state = state.startSupportCall,
    ),
  )

  is DeviceSetupAction -> state.copy(
    deviceSetupState = action.reduce(state.deviceSetupState),
  )

  else -> state
}
