/*
 * Supplies AWS credentials by exchanging the signed-in user's Firebase token for role-based
 * session credentials from the security token service. On construction it collects the store's
 * state and derives two values: the role ARN for the current environment and the current user's
 * token. Whenever either value changes, it rebuilds the inner provider. getCredentials and refresh
 * delegate to that inner provider, which stays null until both a token and a non-blank role ARN
 * exist.
 */
package app.auth.aws

import app.logging3.LogRouter
import app.network.DispatcherProvider
import app.state.AuthReducer
import app.state.AuthState
import app.state.BackendStage as Environment
import app.state2.CoreState
import app.state2.StateMapper
import app.state2.Store
import app.network.backendUrl
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.WebIdentityFederationSessionCredentialsProvider
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient
import com.amazonaws.services.securitytoken.model.InvalidIdentityTokenException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class FirebaseAwsCredentialsProvider<S>(
    private val store: Store<S>,
    private val coreStateMapper: StateMapper<S, CoreState>,
    private val environmentToRoleArnMapper: (Environment) -> String?,
    private val dispatcherProvider: DispatcherProvider,
    private val coroutineScope: CoroutineScope
) : AWSCredentialsProvider {

    /**
     * The collector coroutine replaces this, and AWS callers read it; null means no usable token
     * or role.
     */
    private var credentialsProvider: AWSCredentialsProvider? = null

    init {
        // Collection starts at construction, but values arrive asynchronously, so an early
        // getCredentials call can throw.
        startCollecting()
    }

    private fun startCollecting() {
        val environmentFlow = store.stateFlow
            .map { coreStateMapper.map(it).configuration.environment }
            .distinctUntilChanged()

        // A null or blank ARN becomes null and later clears the provider; because environmentFlow
        // is distinct, this mapper runs only when the environment changes.
        val roleArnFlow = environmentFlow
            .map { environmentToRoleArnMapper(it).takeUnless { s -> s.isNullOrBlank() } }

        val userFlow = store.stateFlow
            .map { coreStateMapper.map(it).authentication }
            .map { (it as? AuthState.Success)?.user }

        // userFlow is not deduplicated, so every store emission starts a new token fetch and
        // cancels any fetch still running; distinctUntilChanged then drops repeated tokens.
        val tokenFlow = userFlow
            .mapLatest { user ->
                if (user == null) {
                    null
                } else {
                    try {
                        AuthReducer.getAuthToken(user)
                    } catch (e: Throwable) {
                        LogRouter.logError(TAG, hashMapOf("Failed to retrieve Firebase token:" to e))
                        // A failed fetch clears the credentials instead of failing the flow.
                        null
                    }
                }
            }
            .distinctUntilChanged()

        // combine waits until both flows have emitted once, then emits again whenever either one
        // changes.
        tokenFlow.combine(roleArnFlow) { token, roleArn -> token to roleArn }
            .onEach { (token, roleArn) -> updateCredentials(token, roleArn) }
            // Retries with a fixed delay until the attempt limit is reached
            .retryWhen { e, attempt ->
                if (attempt >= MAX_REFRESH_ATTEMPTS) {
                    LogRouter.logError(TAG, hashMapOf("Failed to refresh AWS credentials e:" to e))
                    false
                } else {
                    delay(REFRESH_RETRY_DELAY)
                    LogRouter.logError(TAG, hashMapOf("Trying to refresh AWS credentials e:" to e))
                    true
                }
            }
            .catch {
                // After this the collection ends, and the credentials stop following state
                // changes.
                LogRouter.logError(TAG, hashMapOf("Failed to refresh AWS credentials e:" to it))
            }
            .launchIn(coroutineScope + dispatcherProvider.defaultDispatcher)
    }

    private fun updateCredentials(firebaseToken: String?, roleArn: String?) {
        credentialsProvider =
            if (firebaseToken != null && roleArn != null) {
                WebIdentityFederationSessionCredentialsProvider(firebaseToken, null, roleArn,
                    AWSSecurityTokenServiceClient(AnonymousAWSCredentials()).apply { setEndpoint(backendUrl(getEndpoint())) })
            } else {
                null
            }
        // Refreshing right away fetches session credentials, so a rejected token throws here and
        // triggers the retry logic.
        refresh()
    }

    override fun getCredentials(): AWSCredentials? {
        val provider = credentialsProvider
            ?: throw InvalidIdentityTokenException("No Firebase token available for AWS Auth.")
        return provider.credentials
    }

    override fun refresh() {
        credentialsProvider?.refresh()
    }

    companion object {
        /**
         * Milliseconds, so 2 seconds.
         */
        private const val REFRESH_RETRY_DELAY: Long = 2 * 1000
        private const val MAX_REFRESH_ATTEMPTS: Long = 6L
        private const val TAG = "AwsCredentialsProvider"
    }
}
