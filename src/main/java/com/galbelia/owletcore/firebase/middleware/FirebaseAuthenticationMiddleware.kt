/*
 * Store middleware that, after passing each action down the chain, answers the two auth-check
 * actions by reloading the current Firebase user and dispatching an authenticated, signed-out or
 * failed result. For verified users, claims are loaded on an IO coroutine, then
 * ClaimsAction.Update and DidAuthenticateFirebase are dispatched on the main dispatcher. For
 * unverified users (and, in CheckAuthState, users in an unlisted auth state), a timed
 * realtime-database lookup of account data only feeds a log entry before DidSignOut. All results
 * go out through next, and every background step shares one coroutine scope.
 */
package com.galbelia.owletcore.firebase.middleware

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.network.AuthStateLogger
import app.network.DispatcherProvider
import app.state.AuthState
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware

/**
 * middlewareMapper turns the store state into CoreState, from which both the FirebaseApp and the
 * current authentication state are read. claimsLoader is a factory invoked on each successful
 * check; when it is null, no ClaimsAction is dispatched but authentication still completes.
 */
class FirebaseAuthenticationMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val user: OwletAuth = OwletFirebaseAuth(),
    private val claimsLoader: (() -> ClaimsLoader)? = null,
    private val dispatchers: DispatcherProvider = DispatcherProvider()
) : StoreMiddleware<S> {

    /**
     * Shared by every launch below; work started here outlives the dispatch call, so results are
     * switched back to mainDispatcher before being dispatched.
     */
    private val coroutineScope = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * Reports whether the signed-in user's Account node lists any serviceUserKeys or serviceKeys.
     * Every problem (null app, no current user, null reference, read cancelled, parse error,
     * timeout) comes back as Result.failure instead of being thrown.
     */
    private suspend fun hasAccountData(app: FirebaseApp?): Result<Boolean> {
        if (app == null) return Result.failure(Throwable("FirebaseApp is null"))

        val userId = app.getFirebaseAuth()?.currentUser?.uid
            ?: return Result.failure(Throwable("User Id is null"))

        val account = Reference.Account(userId)
        return try {
            // If the listener never fires within the timeout, the resulting timeout exception is
            // caught below and returned as a failure.
            withTimeout(ACCOUNT_DATA_ACCESS_TIMEOUT) {
                // The single-value listener resumes the continuation once; the elvis branch
                // resumes it at once when no reference exists, so it does not wait for the
                // timeout.
                suspendCancellableCoroutine<Result<Boolean>> { cont ->
                    account.getDatabaseReference(app)?.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            try {
                                val storedAccount = snapshot.getValue(Reference.Account::class.java)

                                // Example: serviceUserKeys empty and serviceKeys with one entry
                                // gives true; a missing node makes storedAccount null, both flags
                                // false, and success(false).
                                val hasServiceUserData =
                                    storedAccount?.serviceUserKeys?.isNotEmpty() == true
                                val hasServiceData = storedAccount?.serviceKeys?.isNotEmpty() == true

                                cont.resume(Result.success(hasServiceUserData || hasServiceData))
                            } catch (e: Throwable) {
                                // Deserialization errors are returned as a failure rather than
                                // escaping the database callback.
                                cont.resume(Result.failure(e))
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {
                            // A cancelled read, such as a denied permission, becomes a failure
                            // carrying the database exception.
                            cont.resume(Result.failure(error.toException()))
                        }
                    })
                        ?: cont.resume(Result.failure(Throwable("Database reference is null")))
                }
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * The rest of the chain handles the action first, so store.state read below already reflects
     * it.
     */
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        next.dispatch(action)

        when (action) {
            is AuthenticationAction -> {

                // Resolved once per action and may be null; reload and the account lookup both
                // receive it as is.
                val firebaseApp = middlewareMapper.map(store.state).getFirebaseApp()
                when (action) {
                    is AuthenticationAction.CheckAuthState -> {
                        // The callback's user shadows the injected user; null means nobody is
                        // signed in after the reload.
                        user.reload(firebaseApp) { user ->
                            AuthStateLogger.logAuthStateChecked(user, firebaseApp?.getFirebaseAuth())

                            if (user != null) {
                                // Only a verified user whose current auth state is one of these
                                // six classes is authenticated; a verified user in any other
                                // state, like an unverified one, takes the sign-out branch.
                                // Matching is by class, so the state's fields are ignored.
                                if (user.isEmailVerified && middlewareMapper.map(store.state).authentication::class in arrayOf(
                                        AuthState.SignedOut::class,
                                        AuthState.Uninitialized::class,
                                        AuthState.Busy::class,
                                        AuthState.Cancelled::class,
                                        AuthState.Registered::class,
                                        AuthState.Success::class
                                    )
                                ) {
                                    coroutineScope.launch {
                                        // If claimsLoader is null or returns null, only
                                        // DidAuthenticateFirebase is dispatched.
                                        val claims = claimsLoader?.invoke()?.loadClaims(user)
                                        withContext(dispatchers.mainDispatcher) {
                                            // The claims update is dispatched before
                                            // DidAuthenticateFirebase, so it is handled first.
                                            claims?.let { next.dispatch(ClaimsAction.Update(claims)) }
                                            next.dispatch(
                                                AuthenticationAction.DidAuthenticateFirebase(
                                                    user
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    coroutineScope.launch {
                                        // The lookup result is only logged; DidSignOut follows
                                        // whether it succeeded, failed or timed out.
                                        val hasAccountData = hasAccountData(firebaseApp)
                                        AuthStateLogger.logAuthStateCheckedSigningOut(
                                            user.isEmailVerified,
                                            middlewareMapper.map(store.state).authentication,
                                            hasAccountData
                                        )
                                        withContext(dispatchers.mainDispatcher) {
                                            next.dispatch(AuthenticationAction.DidSignOut)
                                        }
                                    }
                                }
                            } else {
                                // Dispatched directly inside the reload callback, without
                                // switching to the main dispatcher.
                                next.dispatch(AuthenticationAction.DidSignOut)
                            }
                        }
                    }
                    is AuthenticationAction.CheckAuthStateFirebase -> {
                        // Unlike CheckAuthState, there is no auth-state check here: email
                        // verification alone decides, and a missing user yields
                        // DidFailAuthFirebase instead of DidSignOut.
                        user.reload(firebaseApp) { user ->
                            AuthStateLogger.logFirebaseAuthStateChecked(user, firebaseApp?.getFirebaseAuth())

                            if (user != null) {
                                if (user.isEmailVerified) {
                                    coroutineScope.launch {
                                        val claims = claimsLoader?.invoke()?.loadClaims(user)
                                        withContext(dispatchers.mainDispatcher) {
                                            claims?.let { next.dispatch(ClaimsAction.Update(claims)) }
                                            next.dispatch(
                                                AuthenticationAction.DidAuthenticateFirebase(
                                                    user
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    coroutineScope.launch {
                                        // As above, the account lookup only informs the log; the
                                        // outcome is always DidSignOut.
                                        val hasAccountData = hasAccountData(firebaseApp)
                                        AuthStateLogger.logFirebaseAuthStateCheckedSigningOut(
                                            user.isEmailVerified,
                                            hasAccountData
                                        )
                                        withContext(dispatchers.mainDispatcher) {
                                            next.dispatch(AuthenticationAction.DidSignOut)
                                        }
                                    }
                                }
                            } else {
                                // Dispatched directly inside the reload callback, like the no-user
                                // case of CheckAuthState.
                                next.dispatch(AuthenticationAction.DidFailAuthFirebase)
                            }
                        }
                    }
                    // The remaining authentication actions need no Firebase work here
                    is AuthenticationAction.CreateUser,
                    is AuthenticationAction.DidAcknowledgeError,
                    is AuthenticationAction.DidAuthenticate,
                    is AuthenticationAction.DidAuthenticateFirebase,
                    is AuthenticationAction.DidCreateUser,
                    AuthenticationAction.DidFailAuthFirebase,
                    is AuthenticationAction.DidFinishSettingUpAccount,
                    is AuthenticationAction.DidFinishSettingUpUser,
                    is AuthenticationAction.DidSendPasswordReset,
                    AuthenticationAction.DidSignOut,
                    is AuthenticationAction.DoesNeedVerification,
                    is AuthenticationAction.SendPasswordReset,
                    is AuthenticationAction.SendVerificationEmail,
                    is AuthenticationAction.SignIn,
                    AuthenticationAction.SignOut,
                    AuthenticationAction.SignOutReady,
                    is AuthenticationAction.VerificationEmailFailed -> {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds, passed to withTimeout for the single account read.
         */
        private const val ACCOUNT_DATA_ACCESS_TIMEOUT = 2000L
    }

}
