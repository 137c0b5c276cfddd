/*
 * Runs the sign-in screen by listening to the shared app store and turning store changes into
 * screens, dialogs and navigation. Each new store state is compared with copies of the last
 * authentication state, login destination and intent action kept in fields. A change in
 * authentication shows a dialog, adds or pops a loading overlay, or dispatches a new login
 * destination. A change in destination swaps the fragment in the container. Once authentication is
 * Success, the destination is ForgotPassword and the database reports active services, the store
 * is unsubscribed and the main screen is opened.
 */
package com.galbelia.galbelia

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.AuthAnalytics
import app.camera.debug.ConnectivityChecker
import app.glide.BaseActivity
import app.logging3.LogRouter
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.navigation.LoginDestination
import app.navigation.LoginNavigationState
import app.state.AuthState
import app.state.InvalidCredentialsException
import app.state2.StateSubscriber
import app.state3.AppState2
import app.util.applyAppTheme
import app.util.hasActiveServices
import app.util.openIntentAction
import app.util.requestPermissions
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.galbelia.galbelia.fragments.LoadingFragment
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.loginflow.ConfirmationEmailSentFragment
import com.galbelia.galbelia.fragments.loginflow.CreateAccountFragment
import com.galbelia.galbelia.fragments.loginflow.ForgotPasswordFragment
import com.galbelia.galbelia.fragments.loginflow.HooAreYouFragment
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment
import com.galbelia.galbelia.fragments.loginflow.LoginFragment
import com.galbelia.galbelia.fragments.loginflow.RegionSelectFragment
import com.galbelia.galbelia.fragments.loginflow.WelcomeToTheFamilyFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.owletcore.core.AuthenticationAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Subscribes to the store in onCreate and unsubscribes in onDestroy or when it hands over to the
 * main screen.
 */
class LoginActivity : BaseActivity(), StateSubscriber<AppState2> {

    /**
     * Last authentication state handled; it starts as SignedOut, so the first store state that
     * differs from it triggers onAuthenticationChanged.
     */
    private var authentication: AuthState = AuthState.SignedOut()
    /**
     * Destination of the fragment currently shown; it is only updated when newState swaps the
     * fragment.
     */
    private var navigation = LoginNavigationState()
    /**
     * Last intent action passed to openIntentAction; starting at Dismiss means only a store value
     * other than Dismiss opens anything.
     */
    private var theme: DeepLinkAction = DeepLinkAction.Dismiss
    /**
     * Set in onCreate, so showAuthErrorDialog must not run before that.
     */
    private lateinit var connectivityChecker: ConnectivityChecker

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    /**
     * commitAllowingStateLoss lets a store update that arrives after the state has been saved
     * still commit without throwing, though such a change may not survive a restore.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.container, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun showAuthErrorDialog() {
        val dialogBuilder: AlertDialog.Builder
        // With a network connection the failure is shown as an error dialog; without one only a
        // short toast is shown.
        if (connectivityChecker.hasNetworkConnection()) {
            dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle(R.string.auth_error_dialog_title)
            dialogBuilder.setMessage(R.string.auth_error_dialog_message)
            dialogBuilder.setPositiveButton(R.string.ok) { dialog, id -> onAuthErrorConfirmed(dialog, id) }
            dialogBuilder.show()
        } else {
            Toast.makeText(
                this,
                getText(R.string.no_internet_connection_available),
                Toast.LENGTH_SHORT).show()
        }
    }

    private fun showInvalidCredentialsDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.invalid_credentials_title)
        dialogBuilder.setMessage(R.string.invalid_credentials_message)
        dialogBuilder.setPositiveButton(R.string.ok) { dialog, id -> onCredentialsErrorConfirmed(dialog, id) }
        dialogBuilder.show()
    }

    /**
     * The loading fragment is added over the current one, not in place of it, and gets a back
     * stack entry, so the popBackStack in dismissLoginFlow removes it and shows the fragment
     * underneath again.
     */
    private fun showLoadingFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.add(R.id.container, LoadingFragment.newInstance(null), "loading-fragment")
        transaction.addToBackStack("loading-fragment")
        super.onActivityResult(0, 0, null)
        transaction.commitAllowingStateLoss()
    }

    private fun onCredentialsErrorConfirmed(dialog: DialogInterface, id: Int) {}

    private fun onAuthErrorConfirmed(dialog: DialogInterface, id: Int) {}

    /**
     * Unsubscribing first keeps this finishing activity from reacting to the two navigation
     * actions dispatched below, which are meant for the main screen.
     */
    private fun openMainActivity() {
        GalbeLiaApp.store.unsubscribe(this)
        val intent = MainActivity.newIntent(this)
        startActivity(intent)
        finish()
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
    }

    /**
     * previousAuthentication is needed only for Success: it navigates to ResetPassword when the
     * prior state was ProfileUpdated or Authenticated, so going from Authenticated to Success
     * dispatches it, while going from SignedOut to Success does not. States that fall through to
     * else, such as SignedOut, pop the back stack.
     */
    private fun onAuthenticationChanged(
        authentication: AuthState,
        previousAuthentication: AuthState?
    ) {
        when (authentication) {
            is AuthState.Failure -> {
                // The dialog is shown before the pop, so a failure during loading both reports the
                // error and removes the loading overlay.
                handleAuthFailure(authentication)
                dismissLoginFlow()
            }
            is AuthState.Authenticated,
            is AuthState.EmailSignIn,
            is AuthState.EmailSignUp -> {
                showLoadingFragment()
            }
            is AuthState.ProfileUpdated -> {
                // A missing email becomes an empty string, so the destination always carries a
                // non-null value.
                GalbeLiaApp.store.dispatch(LoginNavigationAction(
                    LoginDestination.VerifyEmail(authentication.user.email.orEmpty())
                ))
            }
            is AuthState.UserReloaded -> {
                GalbeLiaApp.store.dispatch(LoginNavigationAction(
                    LoginDestination.VerifyEmail(authentication.user.email.orEmpty())
                ))
            }
            is AuthState.Registered -> {
                // No navigation for this state
            }
            is AuthState.VerificationEmailSent -> {
                GalbeLiaApp.store.dispatch(LoginNavigationAction(
                    LoginDestination.Login
                ))
            }
            is AuthState.Success -> {
                if (previousAuthentication is AuthState.ProfileUpdated || previousAuthentication is AuthState.Authenticated) {
                    GalbeLiaApp.store.dispatch(LoginNavigationAction(
                        LoginDestination.ResetPassword
                    ))
                }
            }
            is AuthState.Busy,
            is AuthState.Cancelled,
            is AuthState.Uninitialized -> {
                // No navigation for these states
            }
            else -> {
                dismissLoginFlow()
            }
        }
    }

    /**
     * Maps the destination to a new fragment instance; a destination with no branch yields null
     * and leaves the container unchanged.
     */
    private fun showNavigationFragment(navigation: LoginNavigationState) {
        val fragment: OwletFragment? = when (navigation.currentLoginFragment) {
            LoginDestination.Landing -> {
                CreateAccountFragment.createInstance()
            }
            LoginDestination.Welcome -> {
                RegionSelectFragment.newInstance()
            }
            LoginDestination.SignUp -> {
                JoinOwletFragment.newInstance()
            }
            LoginDestination.Login -> {
                HooAreYouFragment.newInstance()
            }
            LoginDestination.Register -> {
                ForgotPasswordFragment.newInstance()
            }
            LoginDestination.ForgotPassword -> {
                LoginFragment.newInstance()
            }
            LoginDestination.ResetPassword -> {
                WelcomeToTheFamilyFragment.newInstance()
            }
            is LoginDestination.VerifyEmail -> {
                // VerifyEmail is the only destination with data, and its email is passed on to the
                // fragment.
                ConfirmationEmailSentFragment.newInstance(
                    navigation.currentLoginFragment.email
                )
            }
            else -> null
        }

        if (fragment == null) {
            return
        }
        replaceFragment(fragment)
    }

    /**
     * The three recognised exception types show the credentials dialog without logging. Any other
     * failure is logged first, and its message text is then checked as a fallback.
     */
    private fun handleAuthFailure(failure: AuthState.Failure) {
        val exception = failure.exception

        if (exception is InvalidCredentialsException ||
            exception is FirebaseAuthInvalidCredentialsException ||
            exception is FirebaseAuthInvalidUserException) {
            showInvalidCredentialsDialog()
        } else {
            LogRouter.logError("Authentication failed on LoginActivity", mapOf(
                "exception" to failure.exception?.message.orEmpty()
            ))
            if (isInvalidCredentials(failure.exception)) {
                showInvalidCredentialsDialog()
            } else {
                showAuthErrorDialog()
            }
        }
    }

    /**
     * Checking isDestroyed keeps the fragment manager from being used after the activity is torn
     * down.
     */
    private fun dismissLoginFlow() {
        if (!isDestroyed) {
            super.onActivityResult(0, 0, null)
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the layout is
        // inflated.
        applyAppTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        connectivityChecker = ConnectivityChecker(this)
        GalbeLiaApp.store.subscribe(this)
        // Starts the flow at the SignUp destination and asks for the current sign-in status, whose
        // answer comes back through newState.
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginDestination.SignUp))
        GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)

        AuthAnalytics.logLoginActivityCreated()

        requestPermissions(128) {}
    }

    /**
     * For example, a FirebaseException whose message contains "INVALID_LOGIN_CREDENTIALS" matches
     * because case is ignored. A null message gives null, which fails the == true test and returns
     * false.
     */
    private fun isInvalidCredentials(exception: Exception?): Boolean {
        return (exception is FirebaseException &&
                exception.message?.contains(
                    "invalid_login_credentials",
                    ignoreCase = true) == true)
    }

    /**
     * Makes each launched newState block run to completion before the next starts, so every state
     * is compared against fields already written by the one before.
     */
    private val mutex = Mutex()

    override fun onDestroy() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDestroy()
    }
    override fun newState(state: AppState2) {
        lifecycleScope.launch {
            mutex.withLock {
                // Checked for every state, apart from the else-if chain below, so an intent action
                // is handled even when authentication or navigation also changed.
                if (theme != state.app.navigationState.intentAction) {
                    theme = state.app.navigationState.intentAction
                    openIntentAction(theme)
                }

                // An authentication change takes precedence. A destination change in the same
                // state is handled on the next state, because navigation is only assigned in the
                // middle branch.
                if (authentication != state.core.authentication) {
                    val previousAuthentication = authentication
                    authentication = state.core.authentication
                    onAuthenticationChanged(
                        authentication = authentication,
                        previousAuthentication = previousAuthentication
                    )
                } else if (state.app.loginNavigation.currentLoginFragment  != navigation.currentLoginFragment) {
                    navigation = state.app.loginNavigation
                    showNavigationFragment(navigation)
                } else if (authentication is AuthState.Success &&
                    navigation.currentLoginFragment== LoginDestination.ForgotPassword && state.core.firebaseDatabase.hasActiveServices()) {
                    AuthAnalytics.logLoginActivityBackendLoaded()
                    openMainActivity()
                }

            }
        }
    }

}
