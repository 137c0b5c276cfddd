/*
 * Runs Firebase authentication side effects in response to store state. The manager subscribes to
 * the mapper when it is constructed, and each newState call acts only when the authentication
 * value differs from the last one handled; it runs the work that the new AuthState calls for and
 * dispatches follow-up actions back through the mapper. Email sign-in goes to the account API
 * first, then to Firebase, then loads claims. Registration loads the user record once per uid
 * before checking email verification. A verified user is finished by fetching services, devices
 * and monitorees. The fields loadedUserId and job carry state from one state change to the next.
 */
package com.galbelia.owletcore.firebase.managers

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.owletcore.redux.StoreMapper

import app.state.AuthState
import app.state2.CoreState
import app.state2.StateSubscriber

import app.remote.AccountApi
import app.remote.DeviceApi
import app.remote.MonitoreeApi
import app.remote.ApiResult

import app.network.DispatcherProvider

import app.logging3.LogRouter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseAuthenticationManager<AppState>(
    val mapper: StoreMapper<CoreState, AppState>,
    private val claimsLoader: ClaimsLoader,
    private val accountUseCaseFactory: AccountApi,
    private val serviceUseCaseFactory: DeviceApi,
    private val profileUseCaseFactory: MonitoreeApi,
    private val dispatchers: DispatcherProvider = DispatcherProvider()
) : StateSubscriber<CoreState> {

    /**
     * Holds the user-record load started for AuthState.Registered. Its isActive check stops a
     * repeated Registered state from starting a second load, and AuthState.Loading cancels it.
     */
    private var job: Job? = null

    private val coroutineScope = CoroutineScope(dispatchers.ioDispatcher)

    init {
        // Subscribing here means the manager receives states from the moment it is built, with no
        // separate start call.
        mapper.subscribe(this)
    }

    /**
     * The last authentication value acted on. newState compares it with ==, so a new state whose
     * authentication equals this one runs no side effect again.
     */
    internal var previousAuthentication: AuthState? = null
    /**
     * A verified user goes on to the full data load. Otherwise DoesNeedVerification is dispatched
     * with the same user.
     */
    internal fun handleEmailVerifiedCheck(firebaseUser: FirebaseUser) {
        if (firebaseUser.isEmailVerified) {
            handleFullyAuthenticated(firebaseUser)
        } else {
            mapper.dispatch(AuthenticationAction.DoesNeedVerification(firebaseUser))
        }
    }

    /**
     * Wraps Firebase's callback-based sign-in in a suspend call. The result counts as success only
     * if the task succeeded and Firebase then reports a current user. On failure only
     * DidAcknowledgeError is dispatched and successBlock never runs. On success the claims are
     * loaded first, and ClaimsAction.Update is dispatched on the main dispatcher before
     * successBlock, so the claims are already in the store when the callback runs.
     */
    private suspend fun signIn(firebaseApp: FirebaseApp, email: String, password: String, successBlock: (FirebaseUser) -> Unit) {
        val user: ApiResult<FirebaseUser> = suspendCoroutine { continuation ->
            val auth = getFirebaseAuth(firebaseApp)
            auth?.signInWithEmailAndPassword(email, password)?.addOnCompleteListener { task ->
                val signedInUser = getFirebaseAuth(firebaseApp)?.currentUser
                if (task.isSuccessful && signedInUser != null) {
                    continuation.resume(ApiResult.Success(signedInUser))
                } else {
                    continuation.resume(ApiResult.GeneralError(task.exception))
                }
            }
        }
        if (user !is ApiResult.Success) {
            // The continuation above resumes with either Success or GeneralError, so here the cast
            // yields the task's exception, which may itself be null.
            val e = (user as? ApiResult.GeneralError)?.exception
            mapper.dispatch(AuthenticationAction.DidAcknowledgeError(e))
        } else {
            val firebaseUser = user.data
            val claimsState = claimsLoader.loadClaims(firebaseUser)

            withContext(dispatchers.mainDispatcher) {
                mapper.dispatch(ClaimsAction.Update(claimsState))
                successBlock(firebaseUser)
            }
        }
    }

    internal var loadedUserId: String? = null

    override fun newState(state: CoreState) {
        val firebaseApp = state.getFirebaseApp() ?: return
        // Also records the new value before branching, so the branch for a given authentication
        // value runs once even if several store updates carry it.
        if (state.authentication == previousAuthentication) return
        previousAuthentication = state.authentication
        when (val auth = state.authentication) {
            is AuthState.Success, is AuthState.Failure, is AuthState.Idle, is AuthState.Busy, is AuthState.Cancelled, is AuthState.EmailVerificationRequested,
            is AuthState.VerificationEmailSent, is AuthState.SignedOut, is AuthState.UserDeleted -> {
            }
            is AuthState.PasswordResetRequested -> {
                // The reset email is not awaited. DidSendPasswordReset is dispatched right away,
                // whatever the task's outcome.
                getFirebaseAuth(firebaseApp)?.sendPasswordResetEmail(auth.email)
                mapper.dispatch(AuthenticationAction.DidSendPasswordReset(auth.email))
            }
            is AuthState.Registered -> {
                val firebaseUser = getFirebaseAuth(firebaseApp)?.currentUser
                if (firebaseUser == null) {
                    LogRouter.logWarning("FirebaseUser is null for FirebaseAuthenticated", hashMapOf())
                    return
                }
                // Load the user record first unless it is already loaded or loading
                if (firebaseUser.uid != loadedUserId && job?.isActive != true) {
                    // For example, if the record for uid "a" is already loaded, loadedUserId is
                    // "a" and this is skipped in favour of the direct check below. loadedUserId is
                    // set only on success, so a failed load is tried again on the next Registered
                    // state.
                    job = coroutineScope.launch {
                        val monitoreeResult = accountUseCaseFactory.getUser(firebaseUser.uid).execute()
                        withContext(dispatchers.mainDispatcher) {
                            if (monitoreeResult is ApiResult.Success) {
                                loadedUserId = firebaseUser.uid
                                mapper.dispatch(UserAction.UpdateUser(monitoreeResult.data))
                                handleEmailVerifiedCheck(firebaseUser)
                            } else {
                                mapper.dispatch(AuthenticationAction.DidAcknowledgeError(null))
                            }
                        }
                    }
                    // Returning here means the verification check runs only inside the coroutine,
                    // after the record is in the store.
                    return
                }
                handleEmailVerifiedCheck(firebaseUser)
            }
            is AuthState.EmailSignUp -> {
                // Sign-up only signs in with Firebase and then checks email verification. It does
                // not call the account API.
                coroutineScope.launch { signIn(firebaseApp, auth.email, auth.password) { handleEmailVerifiedCheck(it) } }
            }
            is AuthState.Loading -> {
                // Cancelling the job and clearing loadedUserId makes the next Registered state
                // load the user record afresh. The store's user is cleared before DidSignOut.
                job?.cancel()
                loadedUserId = null
                getFirebaseAuth(firebaseApp)?.signOut()
                mapper.dispatch(UserAction.UpdateUser(null))
                mapper.dispatch(AuthenticationAction.DidSignOut)
            }
            is AuthState.EmailSignIn -> {
                coroutineScope.launch {
                    val accountRawResult = accountUseCaseFactory.signIn(auth.email, auth.password).execute()
                    // The Firebase sign-in runs only after the account API accepts the
                    // credentials. Its success block is a UserCreatedCallback bound to this
                    // manager.
                    if (accountRawResult is ApiResult.Success) {
                        signIn(firebaseApp, auth.email, auth.password, UserCreatedCallback(this@FirebaseAuthenticationManager))
                    } else if (accountRawResult is ApiResult.GeneralError) {
                        mapper.dispatch(AuthenticationAction.DidAcknowledgeError(accountRawResult.exception))
                    } else if (accountRawResult is ApiResult.NetworkError) {
                        mapper.dispatch(AuthenticationAction.DidAcknowledgeError(Exception(accountRawResult.detail)))
                    }
                }
            }
            is AuthState.Authenticated -> {
                // When the claim flag is set, setup finishes at once. Otherwise it waits for the
                // user record below.
                if (state.claims.cleoAccounts.value) {
                    mapper.dispatch(AuthenticationAction.DidFinishSettingUpAccount(auth.user))
                } else {
                    val reference = Reference.User(auth.user.uid)
                    // Finish setup once the user record holds an email
                    reference.addValueEventListener<Reference.User>(firebaseApp) { user ->
                        if (user != null && user.email != "") {
                            // The cast always succeeds because state is the one captured in this
                            // call, whose authentication is Authenticated. Removing the listener
                            // after the first record with a non-empty email makes the finish
                            // action fire once.
                            mapper.dispatch(AuthenticationAction.DidFinishSettingUpAccount((state.authentication as AuthState.Authenticated).user))
                            reference.removeEventListener(firebaseApp)
                        }
                    }
                }
            }
            is AuthState.UserReloaded -> {
                // An unverified user is sent a verification email. The dispatched action depends
                // on whether sending it succeeded.
                if (auth.user.isEmailVerified) handleFullyAuthenticated(auth.user)
                else auth.user.sendEmailVerification().addOnCompleteListener {
                    if (it.isSuccessful) {
                        mapper.dispatch(AuthenticationAction.DoesNeedVerification((state.authentication as AuthState.UserReloaded).user))
                    } else {
                        LogRouter.logError("Failed To Send Email Verification", hashMapOf("error" to "${it.exception?.stackTrace}"))
                        mapper.dispatch(AuthenticationAction.VerificationEmailFailed((state.authentication as AuthState.UserReloaded).user))
                    }
                }
            }
            is AuthState.ProfileUpdated -> {
                // Declared lateinit so the listener can refer to itself and unregister before
                // polling begins.
                lateinit var listener: FirebaseAuth.AuthStateListener
                listener = FirebaseAuth.AuthStateListener { fireBaseAuth ->
                    fireBaseAuth.currentUser?.let { currentUser ->
                        GlobalScope.launch {
                            fireBaseAuth.removeAuthStateListener(listener)
                            // Hands the poller this listener wrapped in an ObjectRef and the
                            // GlobalScope coroutine to poll in. If the listener sees no current
                            // user, DidSignOut is dispatched instead.
                            EmailVerificationPoller(this@FirebaseAuthenticationManager, currentUser, fireBaseAuth, kotlin.jvm.internal.Ref.ObjectRef<FirebaseAuth.AuthStateListener>().apply { element = listener }).poll(this)
                        }
                    } ?: mapper.dispatch(AuthenticationAction.DidSignOut)
                }
                getFirebaseAuth(firebaseApp)!!.addAuthStateListener(listener)
            }
            is AuthState.Uninitialized -> {
            }
        }
    }

    /**
     * Fetches services and devices, then monitorees, one after the other on the IO scope. The
     * results are used only as a gate: DidAuthenticate is dispatched only when both succeed, and
     * either failure gives DidAcknowledgeError(null). These dispatches run on the IO dispatcher,
     * not the main one.
     */
    internal fun handleFullyAuthenticated(firebaseUser: FirebaseUser) {
        coroutineScope.launch {
            val servicesAndDevices = serviceUseCaseFactory.getServicesAndDevices(firebaseUser.uid).execute()
            val profiles = profileUseCaseFactory.getMonitorees(firebaseUser.uid).execute()

            if (servicesAndDevices is ApiResult.Success && profiles is ApiResult.Success) {
                mapper.dispatch(AuthenticationAction.DidAuthenticate(firebaseUser))
            } else {
                mapper.dispatch(AuthenticationAction.DidAcknowledgeError(null))
            }
        }
    }
}
