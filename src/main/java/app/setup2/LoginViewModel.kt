/*
 * Keeps the login screen's form input and region in a StateFlow that merges user edits with values
 * read from the store. The init block watches store state and copies the cached region and
 * available environments into the current UiState. Setters and selectRegion replace the state with
 * modified copies through setUiState. Region selection is persisted through store actions, and
 * applyDefaultRegion only resolves a region when none has been chosen yet.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AuthAnalytics
import app.camera.debug.RegionResolver
import app.navigation.LoginDestination
import app.network.Region2 as Region
import app.state.FirebaseEnvironment
import app.state2.Store
import app.state3.AppState2 as AppState
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LoginViewModel(
    private val store: Store<AppState>,
    private val regionProvider: RegionResolver
) : ViewModel() {

    data class UiState(
        val region: Region,
        val email: String = "",
        val password: String = "",
        val environments: ArrayList<FirebaseEnvironment> = arrayListOf()
    )

    /**
     * Becomes true on the first selectRegion call and is never reset, so after any selection
     * applyDefaultRegion returns without doing anything.
     */
    private var regionChosen = false

    private val uiState = MutableStateFlow(
        value = UiState(
            region = RegionResolver.getDefaultRegion()
        )
    )

    val uiStateFlow: StateFlow<UiState> = uiState

    init {
        store.stateFlow
            .map { state ->
                val current = uiState.value
                // When the cache holds a value, it replaces the current region on every store
                // emission, so it can overwrite a region picked through selectRegion.
                val region: Region = state.core.sharedPreferencesState.cachedProfile ?: current.region
                val environments: ArrayList<FirebaseEnvironment> = state.core.configuration.availableEnvironments
                // Copying the current state keeps the locally typed email and password, so store
                // updates never clear the form.
                current.copy(
                    region = region,
                    environments = environments
                )
            }
            .distinctUntilChanged()
            .onEach { uiState ->
                setUiState(uiState)
            }
            .launchIn(viewModelScope)
    }

    fun signIn() {
        AuthAnalytics.logLoginClicked()
        // Credentials come from the UI state, so they reflect the latest setEmail and setPassword
        // calls.
        store.dispatch(AuthenticationAction.SignIn(uiState.value.email, uiState.value.password))
    }

    fun selectRegion(region: Region) {
        regionChosen = true
        setUiState(uiState.value.copy(region = region))
        // Both the saved region and the configuration environment follow the chosen region.
        store.dispatch(SharedPreferencesAction.SaveUserRegion(region))
        store.dispatch(ConfigurationAction.SetEnvironment(region.environment))
    }

    fun syncEnvironment() {
        val authState = store.state.core.sharedPreferencesState
        if (authState.isInitialized()) {
            AuthAnalytics.logLoginFragmentCreated(authState.getLoginStatus())
        }
    }

    fun applyDefaultRegion() {
        if (regionChosen) return
        selectRegion(regionProvider.resolveRegion())
    }

    private fun setUiState(uiState: UiState) {
        this.uiState.value = uiState
    }

    fun navigateToSignUp(): Boolean {
        store.dispatch(LoginNavigationAction(LoginDestination.SignUp))
        return true
    }

    fun setEmail(email: String) {
        setUiState(uiState.value.copy(email = email))
    }

    fun navigateToForgotPassword() {
        store.dispatch(LoginNavigationAction(LoginDestination.Register))
    }

    fun setPassword(password: String) {
        setUiState(uiState.value.copy(password = password))
    }
}
