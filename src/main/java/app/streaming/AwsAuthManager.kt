/*
 * Adapts AWSMobileClient to the AuthManager contract and also acts as an AWS credentials provider
 * backed by the same client singleton. initialize sets Initializing and starts the client, and
 * signIn opens the hosted sign-in screen. Both report through one shared callback that turns the
 * user state into SignedIn or NotSignedIn. Callers watch state rather than return values, and it
 * stays Initialize until initialize runs or a callback fires.
 */
package app.streaming

import android.app.Activity
import android.content.Context
import app.logging3.LogRouter
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.SignInUIOptions
import com.amazonaws.mobile.client.UserState
import com.amazonaws.mobile.client.UserStateDetails
import kotlinx.coroutines.flow.MutableStateFlow

class AwsAuthManager(private val context: Context) : AWSCredentialsProvider, AuthManager {
    companion object {
        private val TAG = AuthManager::class.java.simpleName
    }

    /**
     * MutableStateFlow drops a value equal to the current one, so repeated identical results emit
     * only once.
     */
    override val state = MutableStateFlow(AuthManager.State.Initialize)

    private val authCallback = AuthCallback()

    override fun signIn(callingActivity: Activity) {
        // nextActivity is the caller's own class, so after sign-in the screen returns to an
        // activity of that type; the outcome arrives via authCallback.
        AWSMobileClient.getInstance().showSignIn(callingActivity, SignInUIOptions.builder().nextActivity(callingActivity.javaClass).build(), authCallback)
    }
    override fun initialize() {
        state.value = AuthManager.State.Initializing
        AWSMobileClient.getInstance().initialize(context, authCallback)
    }

    override fun getCredentials(): AWSCredentials {
        return AWSMobileClient.getInstance().credentials;
    }

    override fun refresh() {
        AWSMobileClient.getInstance().refresh()
    }

    private inner class AuthCallback : Callback<UserStateDetails> {
        override fun onResult(result: UserStateDetails) {
            LogRouter.logDebug("$TAG onResult: user state: ${result.userState}")
            // Any user state other than SIGNED_IN, for example SIGNED_OUT or GUEST, maps to
            // NotSignedIn.
            state.value = when (result.userState == UserState.SIGNED_IN) {
                true -> AuthManager.State.SignedIn
                false -> AuthManager.State.NotSignedIn
            }
        }

        /**
         * Failures from both initialize and signIn land here and count as signed out; the
         * exception itself is not logged.
         */
        override fun onError(e: Exception) {
            LogRouter.logError("$TAG onError: Initialization error of the mobile client")
            state.value = AuthManager.State.NotSignedIn
        }
    }
}
