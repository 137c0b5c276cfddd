/*
 * Reports authentication and connectivity events through the inherited logEvent, and overrides the
 * userFlow and traceId that the base logger declares. The activity and fragment lifecycle methods
 * query the app's dependency graph at call time for two Firebase facts, so the logged values
 * reflect the state at the moment of the call. The other methods forward flags or caller metadata,
 * or send a bare event name.
 */
package app.analytics

import app.auth.AuthRepositoryImpl
import app.firebase.FirebaseAuthState
import app.state2.LoginStatus as AppAuthState
import app.analytics.BaseAnalyticsLogger as FlowAnalytics
import com.galbelia.galbelia.GalbeLiaApp
import java.util.UUID

object AuthAnalytics : FlowAnalytics() {
    override val userFlow: String = "unauthenticated_user_flow"

    // A new id is generated once per process
    override val traceId: String = UUID.randomUUID().toString()

    /**
     * Both flags come from separate lookups. One checks whether authState() is
     * FirebaseAuthState.Authenticated, and the other whether currentUser() is non-null, so the
     * event can record the two disagreeing. The cast to AuthRepositoryImpl throws
     * ClassCastException if the dependency graph supplies another repository type.
     */
    fun logLoginActivityCreated() {
        logEvent(
            "login_activity_created",
            hashMapOf(
                "isFirebaseAuthenticated" to ((GalbeLiaApp.dependencies().authRepository() as AuthRepositoryImpl)
                    .firebaseAuth().authState() is FirebaseAuthState.Authenticated),
                "isFirebaseUserValid" to ((GalbeLiaApp.dependencies().authRepository() as AuthRepositoryImpl)
                    .firebaseAuth().currentUser() != null)
            )
        )
    }

    /**
     * Sends the same two Firebase flags as logLoginActivityCreated, plus the app's own login
     * status, which the caller passes in as an object.
     */
    fun logLoginFragmentCreated(appAuthState: AppAuthState) {
        logEvent(
            "login_fragment_created",
            hashMapOf(
                "appAuthState" to appAuthState,
                "isFirebaseAuthenticated" to ((GalbeLiaApp.dependencies().authRepository() as AuthRepositoryImpl)
                    .firebaseAuth().authState() is FirebaseAuthState.Authenticated),
                "isFirebaseUserValid" to ((GalbeLiaApp.dependencies().authRepository() as AuthRepositoryImpl)
                    .firebaseAuth().currentUser() != null)
            )
        )
    }

    fun logMainActivityCreated() {
        logEvent(
            "main_activity_created",
            hashMapOf(
                "isFirebaseAuthenticated" to ((GalbeLiaApp.dependencies().authRepository() as AuthRepositoryImpl)
                    .firebaseAuth().authState() is FirebaseAuthState.Authenticated),
                "isFirebaseUserValid" to ((GalbeLiaApp.dependencies().authRepository() as AuthRepositoryImpl)
                    .firebaseAuth().currentUser() != null)
            )
        )
    }

    fun logRefreshCredentialsFailed(shouldLogOut: Boolean, metaData: HashMap<String, Any>) {
        // shouldLogOut goes in first, so a metaData entry with the same key replaces it; an empty
        // metaData logs only the flag.
        val params = hashMapOf<String, Any?>("shouldLogOut" to shouldLogOut)
        params.putAll(metaData)
        logEvent("refresh_credentials_failed", params)
    }

    fun logConnectionAvailable(isAppInForeground: Boolean) {
        logEvent("connection_available", hashMapOf("isAppInForeground" to isAppInForeground))
    }

    fun logConnectionLost(isAppInForeground: Boolean) {
        logEvent("connection_lost", hashMapOf("isAppInForeground" to isAppInForeground))
    }

    fun logLoginActivityBackendLoaded() {
        logEvent("login_activity_backend_loaded")
    }

    fun logLoginClicked() {
        logEvent("login_fragment_login_clicked")
    }

    fun logDeleteAccountConfirmed() {
        logEvent("my_profile_delete_account_confirmed")
    }

    fun logLogoutConfirmed() {
        logEvent("my_profile_logout_confirmed")
    }

    fun logSignOut(isAppInForeground: Boolean) {
        logEvent("on_sign_out", hashMapOf("isAppInForeground" to isAppInForeground))
    }

    fun logSplashActivityBackendLoaded(elapsedTime: Long) {
        // Integer division truncates to whole seconds and treats elapsedTime as milliseconds: 1999
        // gives 1, and anything under 1000 gives 0.
        logEvent("splash_activity_backend_loaded", hashMapOf("secondsToLoadFirebase" to elapsedTime / 1000))
    }
}
