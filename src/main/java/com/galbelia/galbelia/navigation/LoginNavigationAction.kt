package com.galbelia.galbelia.navigation

import app.navigation.LoginDestination
import app.navigation.LoginNavigationState
import com.galbelia.galbelia.redux.AppAction

class LoginNavigationAction(
        private val buttonClicked: LoginDestination
        ) : AppAction() {

    /**
     * Replaces the whole LoginNavigationState with one whose current fragment is the clicked
     * destination; the previous state is never read.
     */
    fun reduce(state: LoginNavigationState) = LoginNavigationState(currentLoginFragment = buttonClicked)
}
