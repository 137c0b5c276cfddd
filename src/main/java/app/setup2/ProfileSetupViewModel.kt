/*
 * Saves the signed-in user's profile through the account API and reports progress to the UI as a
 * state flow. saveUser reads the current Firebase user from the store's core state and sets
 * Saving. It then builds a Reference.User from trimmed fields, runs the request on the IO
 * dispatcher and switches to the main dispatcher to publish Saved or SaveError and dispatch store
 * actions. resetError moves a SaveError back to Idle, and navigateToLogin only dispatches a
 * navigation action.
 */
package app.setup2

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.DispatcherProvider
import app.navigation.LoginDestination
import app.remote.AccountApi
import app.remote.ApiResult
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.firebase.objects.UserAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileSetupViewModel(
    private val useCaseFactory: AccountApi,
    private val dispatchers: DispatcherProvider,
    private val store: Store<AppState2>
) : ViewModel() {

    /**
     * Starts as Idle and is written only inside this class; callers get the read-only view through
     * state.
     */
    private val stateFlow = MutableStateFlow<ProfileSetupState>(ProfileSetupState.Idle)

    val state: StateFlow<ProfileSetupState>
        get() = stateFlow.asStateFlow()

    /**
     * Only a SaveError is cleared, so calling this while Saving or after Saved leaves that state
     * unchanged.
     */
    fun resetError() {
        if(stateFlow.value is ProfileSetupState.SaveError) {
            stateFlow.value = ProfileSetupState.Idle

        }
    }

    /**
     * When there is no Firebase app, auth or current user, nothing happens: the state keeps its
     * value and no request is made.
     */
    fun saveUser(firstName: String, lastName: String, phone: String, dueDate: Double?) {

        val currentUser = getFirebaseApp(store.state.core)
            ?.let(::getFirebaseAuth)
            ?.currentUser


        if(currentUser != null) {
            stateFlow.value = ProfileSetupState.Saving


            viewModelScope.launch(dispatchers.ioDispatcher) {

                // The email comes from the Firebase user rather than the form and falls back to an
                // empty string when that user has none.
                val request =  useCaseFactory.updateUser(
                    null,
                    updatedUser =  Reference.User(
                        id = currentUser.uid,
                        firstName = firstName.trim(),
                        lastName = lastName.trim(),
                        phone = phone.trim(),
                        email = currentUser.email?.trim() ?: "",
                        birthdate = dueDate
                    )
                )

                // The request runs on the IO dispatcher; only the result handling moves to main
                val response = request.execute()

                // State writes and store dispatches happen on the main dispatcher.
                withContext(dispatchers.mainDispatcher) {
                    if(response is ApiResult.Success) {
                        stateFlow.value = ProfileSetupState.Saved

                        // Saved is published before these dispatches; DidFinishSettingUpUser
                        // receives the user captured when saveUser started.
                        store.dispatch(UserAction.UpdateUser(response.data))
                        store.dispatch(AuthenticationAction.DidFinishSettingUpUser(currentUser))
                    } else {
                        // Every non-Success result maps to the same string resource.
                        stateFlow.value = ProfileSetupState.SaveError(R.string.save_account_unable)
                    }
                }
            }
        }
    }

    /**
     * Dispatches the SignUp login destination and always returns false.
     */
    fun navigateToLogin(): Boolean {
        store.dispatch(LoginNavigationAction(buttonClicked = LoginDestination.SignUp))
        return false
    }

    sealed class ProfileSetupState {
        object Idle: ProfileSetupState()
        object Saving: ProfileSetupState()
        data class SaveError(@StringRes val errorText: Int): ProfileSetupState()
        object Saved: ProfileSetupState()
    }


}
