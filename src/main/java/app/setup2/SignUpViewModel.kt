/*
 * Holds the sign-up form and turns the user's edits and submission into store actions. Every edit
 * copies the current UserInput and publishes a new UiState through one MutableStateFlow. On
 * submit, the email, password and re-entered password are validated, the results are written back
 * into the state, and a create-user action is dispatched only if all three checks pass. A
 * collection started at init maps store authentication failures onto the current input. Navigation
 * and link requests are also dispatched to the store.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.EmailValidator
import app.camera.debug.InputResult
import app.camera.debug.PasswordStrength
import app.camera.debug.PasswordValidator
import app.navigation.DeepLinkAction
import app.navigation.LoginDestination
import app.state.AuthState
import app.state2.Store
import app.state3.AppState2
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SignUpViewModel(
    private val store: Store<AppState2>,
    private val emailValidator: EmailValidator,
    private val passwordValidator: PasswordValidator,
) : ViewModel() {

    /**
     * The defaults describe an empty form with no field errors, agreement unset and no strength
     * until the first password edit.
     */
    data class UserInput(
        val email: String = "",
        val password: String = "",
        val reenterPassword: String = "",
        val emailError: InputResult = InputResult.Valid,
        val passwordError: InputResult = InputResult.Valid,
        val agreed: Boolean = false,
        val passwordStrength: PasswordStrength? = null,
    )

    /**
     * Every variant carries the whole UserInput, so switching variants never drops what the user
     * typed.
     */
    sealed class UiState {
        abstract val userInput: UserInput

        data class ContentState(
            override val userInput: UserInput,
        ) : UiState()

        data class DifferentReenterPasswordState(
            override val userInput: UserInput,
        ) : UiState()

        data class AuthenticationErrorState(
            override val userInput: UserInput,
            val errorMessage: String?,
        ) : UiState()
    }

    /**
     * Starts as ContentState over an empty form. Every later change replaces the whole value
     * through setUiState.
     */
    private val mutableState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.ContentState(UserInput()))

    val state: StateFlow<UiState> = mutableState

    init {
        // distinctUntilChanged compares each mapped state with the last one this flow emitted, so
        // store emissions that map to an equal UiState are not written again.
        MappedStateFlow(store.stateFlow)
            .distinctUntilChanged()
            .onEach { setUiState(it) }
            .launchIn(viewModelScope)
    }

    private inner class MappedStateFlow(
        private val upstream: Flow<AppState2>,
    ) : Flow<UiState> {
        override suspend fun collect(collector: FlowCollector<UiState>) {
            upstream.collect(MappedStateCollector(collector))
        }
    }

    // Maps authentication failures from the app state onto the current user input
    private inner class MappedStateCollector(
        private val collector: FlowCollector<UiState>,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            val authState = value.core.authState
            // States that are not a failure echo the current UI state, so writing that value back
            // leaves the form unchanged.
            val newState = when (authState) {
                is AuthState.Failure -> {
                    // A user collision becomes an email-field error inside ContentState. Any other
                    // exception, including a null one, gives AuthenticationErrorState, whose
                    // message may then be null.
                    when (authState.exception) {
                        is FirebaseAuthUserCollisionException ->
                            UiState.ContentState(
                                mutableState.value.userInput.copy(
                                    emailError = EmailValidator.getEmailInUseError()
                                )
                            )

                        else ->
                            UiState.AuthenticationErrorState(
                                mutableState.value.userInput,
                                authState.exception?.message
                            )
                    }
                }

                else -> mutableState.value
            }

            collector.emit(newState)
        }
    }

    private fun setUiState(uiState: UiState) {
        mutableState.value = uiState
    }

    /**
     * Keeps the input but returns to ContentState. This leaves the mismatch or authentication
     * error variant, while field errors already stored in userInput stay set.
     */
    fun resetError() {
        mutableState.value.userInput.also { userInput ->
            setUiState(UiState.ContentState(userInput))
        }
    }

    // Pure validation without UI side-effects
    private fun getEmailError(): InputResult = emailValidator.validate(mutableState.value.userInput.email)

    private fun getPasswordError(): InputResult = passwordValidator.validate(mutableState.value.userInput.password)

    private fun passwordsMatch(): Boolean {
        val password = mutableState.value.userInput.password
        val reEnterPassword = mutableState.value.userInput.reenterPassword
        return passwordValidator.passwordsMatch(password, reEnterPassword)
    }

    /**
     * Example: a valid email, a valid password and a different re-entry give
     * DifferentReenterPasswordState and a false result. If the password itself is invalid, the
     * state stays ContentState carrying passwordError, even when the two entries differ.
     */
    private fun validateAll(): Boolean {
        val emailResult = getEmailError()
        val passwordEntryResult = getPasswordError()
        val passwordsMatchResult = passwordsMatch()

        val emailOk = emailResult is InputResult.Valid
        val passwordOk = passwordEntryResult is InputResult.Valid
        val passwordsMatch = passwordsMatchResult

        // Update error states on single source of truth
        mutableState.value.userInput.copy(
            emailError = emailResult,
            passwordError = passwordEntryResult,
        ).also { userInput ->
            if (passwordOk && !passwordsMatch) {
                setUiState(UiState.DifferentReenterPasswordState(userInput))
            } else {
                setUiState(UiState.ContentState(userInput))
            }
        }

        // All three checks are computed before this return, so every field error is recorded even
        // when the first check fails.
        return emailOk && passwordOk && passwordsMatch
    }

    fun updateEmail(email: String) {
        val trimmedEmail = email.trim()
        mutableState.value.userInput.copy(
            email = trimmedEmail,
        ).also { userInput ->
            setUiState(UiState.ContentState(userInput))
        }
    }

    /**
     * Strength is measured on the raw, untrimmed password on every call and is stored together
     * with it.
     */
    fun updatePassword(password: String) {
        val strength = passwordValidator.measureStrength(password)
        mutableState.value.userInput.copy(
            password = password,
            passwordStrength = strength,
        ).also { userInput ->
            setUiState(UiState.ContentState(userInput))
        }
    }

    fun updateReenterPassword(reenterPassword: String) {
        mutableState.value.userInput.copy(
            reenterPassword = reenterPassword,
        ).also { userInput ->
            setUiState(UiState.ContentState(userInput))
        }
    }

    /**
     * Reads the latest state, so the toggle always flips the currently stored value.
     */
    fun toggleAgreed() = setAgreed(!mutableState.value.userInput.agreed)

    fun setAgreed(agreed: Boolean) {
        mutableState.value.userInput.copy(
            agreed = agreed,
        ).also { userInput ->
            setUiState(UiState.ContentState(userInput))
        }
    }

    /**
     * validateAll only rewrites the error fields, so the email and password read afterwards are
     * the same values that were validated.
     */
    fun submit() {
        if (validateAll()) {
            val email = mutableState.value.userInput.email
            val password = mutableState.value.userInput.password
            store.dispatch(
                AuthenticationAction.CreateUser(email, password)
            )
        }
    }

    /**
     * Dispatches a login navigation aimed at the ForgotPassword destination. It returns false on
     * every call.
     */
    fun navigateToLogin(): Boolean {
        store.dispatch(LoginNavigationAction(LoginDestination.ForgotPassword))
        return false
    }

    fun openTerms() {
        // The link is read from the store's state at call time, not from the collected flow.
        val terms = store.state.core.remoteConfigState.helpLinks.terms_and_conditions
        store.dispatch(
            NavigationAction.OpenIntent(
                DeepLinkAction.OpenLink(terms)
            )
        )
    }

    /**
     * Works like openTerms, using the privacy-policy link from the store's current state.
     */
    fun openPrivacy() {
        val privacy = store.state.core.remoteConfigState.helpLinks.privacy_policy
        store.dispatch(
            NavigationAction.OpenIntent(
                DeepLinkAction.OpenLink(privacy)
            )
        )
    }
}
