/*
 * Drives a profile screen through one StateFlow of ProfileState, reading the signed-in user from
 * the store and keeping the user's edits in a cached UserInputs. Remote calls to AccountApi run on
 * the IO dispatcher, and their results come back on the main dispatcher, where the store is
 * updated and a new state is published. The flow starts in Loading, and refreshProfile acts only
 * from Loading or Reloading. After Saved, UpdateFailed or SignOutFailed, ensureLoaded is what
 * brings back Content.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.owletcore.firebase.properEquals
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.account.store.SignOutManager
import app.analytics.AuthAnalytics
import app.network.DispatcherProvider
import app.setup2.ProfileViewModel.ProfileState.Busy
import app.setup2.ProfileViewModel.ProfileState.Content
import app.setup2.ProfileViewModel.ProfileState.Loading
import app.setup2.ProfileViewModel.ProfileState.Logout
import app.setup2.ProfileViewModel.ProfileState.Reloading
import app.setup2.ProfileViewModel.ProfileState.Saved
import app.setup2.ProfileViewModel.ProfileState.SignOutFailed
import app.setup2.ProfileViewModel.ProfileState.UpdateFailed
import app.remote.AccountApi
import app.remote.ApiResult
import app.state2.LoginStatus
import app.state2.Store
import app.state3.AppState2 as AppState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for user profile management.
 * Handles user data loading, updates, and authentication operations.
 */
class ProfileViewModel(
    private val useCaseFactory: AccountApi,
    private val dispatchers: DispatcherProvider,
    private val signOutManager: SignOutManager,
    private val store: Store<AppState>
) : ViewModel() {

    /**
     * Once set, this takes precedence over store values in loadUserInputs, so unsaved edits
     * survive a refresh or a failed save.
     */
    private var userInputs: UserInputs? = null

    private val stateFlow: MutableStateFlow<ProfileState> = MutableStateFlow(Loading)

    val state: StateFlow<ProfileState> = stateFlow.asStateFlow()
    /**
     * Load user inputs from store state and publish them as content.
     */
    private fun loadUserInputs() {
        // Falls back to a default-constructed User when the store has no current user.
        val user = store.state.core.currentUser ?: Reference.User()

        val inputs = userInputs ?: UserInputs(
            firstName = user.firstName,
            lastName = user.lastName,
            phone = user.phone,
            birthdate = user.birthdate?.toLong()
        )

        userInputs = inputs
        stateFlow.value = Content(user.email, inputs)
    }

    /**
     * Reload the profile content after a failed or finished operation.
     */
    fun ensureLoaded() {
        val currentState = stateFlow.value
        // Any other state, such as Busy during a request or a Logout prompt, is left unchanged.
        if (currentState is UpdateFailed || currentState is SignOutFailed || currentState is Saved) {
            loadUserInputs()
        }
    }

    /**
     * Delete the account remotely and sign out on success.
     */
    fun signOutRemotely(){
        // Without a user id this returns before any state change or analytics event.
        val userId = store.state.core.userId?: return
        stateFlow.value = Busy
        AuthAnalytics.logDeleteAccountConfirmed()
        // The logged-out status is saved before the remote call, so it is already stored when
        // SignOutFailed is published.
        if (store.state.core.sharedPreferencesState.isInitialized()) {
            store.dispatch(SharedPreferencesAction.SaveAppAuthState(LoginStatus.LOGGED_OUT))
        }
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val result = useCaseFactory.deleteAccount(userId).execute()
            // The result is handled on the main dispatcher, so state changes and sign-out happen
            // there.
            withContext(dispatchers.mainDispatcher){
                if(result is ApiResult.Success) {
                    signOutManager.signOut()
                } else {
                    stateFlow.value = SignOutFailed
                }
            }
        }

    }

    /**
     * Show the logout confirmation prompt.
     */
    fun showLogoutPrompt() {
        // The one flag picks both strings; when it is false, the prompt has no subtitle.
        val isSamd = store.state.sock.featureFlagState.samd.value
        stateFlow.value = Logout(
            titleResource = if (isSamd) R.string.log_out_confirm_samd_title else R.string.log_out_confirm,
            subTitleResource = if (isSamd) R.string.log_out_confirm_samd_msg else null
        )
    }

    /**
     * Sign out user locally.
     */
    fun signOutLocally() {
        AuthAnalytics.logLogoutConfirmed()
        if (store.state.core.sharedPreferencesState.isInitialized()) {
            store.dispatch(SharedPreferencesAction.SaveAppAuthState(LoginStatus.LOGGED_OUT))
        }
        stateFlow.value = Busy
        signOutManager.signOut()
    }

    /**
     * Update user information.
     */
    fun saveUserInputs(): Boolean {
        val currentUser = store.state.core.currentUser
        val inputs = userInputs

        // A missing current user or no inputs yet gives false with no state change.
        if (currentUser != null && inputs != null) {
            // An empty first name keeps the current one, while an empty last name or phone is
            // saved as given.
            val updatedUser = Reference.User(
                id = currentUser.id,
                email = currentUser.email,
                firstName = inputs.firstName.takeIf { it.isNotEmpty() } ?: currentUser.firstName,
                lastName = inputs.lastName,
                phone = inputs.phone,
                birthdate = inputs.birthdate?.toDouble()
            )

            // Unchanged data sends no request and returns false.
            if (!updatedUser.properEquals(currentUser)) {
                stateFlow.value = Busy
                viewModelScope.launch(dispatchers.ioDispatcher) {
                    val result = useCaseFactory.updateUser(currentUser, updatedUser).execute()

                    withContext(dispatchers.mainDispatcher) {
                        val newState = if (result is ApiResult.Success) {
                            // The server's returned user goes into the store, so the next
                            // loadUserInputs reads it.
                            store.dispatch(UserAction.UpdateUser(result.data))
                            Saved
                        } else {
                            UpdateFailed
                        }
                        stateFlow.value = newState
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Refresh user data from remote source.
     */
    fun refreshProfile() {
        val currentState = stateFlow.value
        // Calls while Busy, Content or any other state are ignored; showRefreshing sets Reloading
        // so that a later call is accepted.
        if (currentState !is Loading && currentState !is Reloading) return

        stateFlow.value = Reloading

        val userId = store.state.core.userId
        // With no user id, cached store data is shown without a request.
        if(userId == null) {
            loadUserInputs()
            return
        }

        stateFlow.value = Busy

        viewModelScope.launch(dispatchers.ioDispatcher) {
            val result = useCaseFactory.getUser(userId).execute()

            withContext(dispatchers.mainDispatcher) {
                // On failure the store is left as it is, but Content is still published from the
                // existing store user.
                if (result is ApiResult.Success) {
                    store.dispatch(UserAction.UpdateUser(result.data))
                }
                loadUserInputs()
            }
        }
    }

    /**
     * Show refreshing state.
     */
    fun showRefreshing() {
        // Only sets the state, which lets the next refreshProfile run.
        stateFlow.value = Reloading
    }

    /**
     * Store the edited user inputs.
     */
    fun setUserInputs(userInputs: UserInputs){
        // Publishes nothing; the value is read later by saveUserInputs and loadUserInputs.
        this.userInputs = userInputs
    }

    sealed class ProfileState {
        object Loading : ProfileState()
        object Reloading : ProfileState()
        object Busy : ProfileState()
        object Saved : ProfileState()
        object UpdateFailed : ProfileState()
        object SignOutFailed : ProfileState()
        /**
         * The fields hold string resource ids, and a null subtitle means none is shown.
         */
        data class Logout(val titleResource:Int, val subTitleResource: Int?) : ProfileState()
        data class Content(val email: String, val userInputs: UserInputs) : ProfileState()
    }

    /**
     * Birthdate is a Long here but a Double on Reference.User, and it is converted in both
     * directions.
     */
    data class UserInputs(val firstName: String, val lastName: String, val phone: String, val birthdate: Long?)
}
