/*
 * Posts a DSN to a per-environment user mapper URL and passes the parsed response to callbacks,
 * retrying only HTTP 408 failures. At construction it watches the core store's state, reduced to
 * its authentication part, for the whole life of the object. Retries are launched in authScope,
 * which is tied to that authentication: a new Success replaces it and SignedOut cancels it, so
 * pending retries from an earlier session stop.
 */
package app.usermapper

import app.logging3.LogRouter
import app.network.DispatcherProvider
import app.network.HttpApi
import app.network.MoshiProvider
import app.network.backendUrl
import app.network.relaunchWithBackoff
import app.state.AuthState
import app.state.BackendStage as Environment
import app.state2.CoreState
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.smartsockmigration.UserMapperRequest
import com.galbelia.smartsock.smartsockmigration.UserMapperResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserMapperRepository<StateImplementation>(
    private val networker: HttpApi,
    private val dispatchers: DispatcherProvider,
    private val coreMapper: StoreMapper<CoreState, StateImplementation>
) {

    /**
     * Runs the authentication watcher and is never cancelled here, so the watcher lives as long as
     * this object.
     */
    private val flowScope = CoroutineScope(dispatchers.ioDispatcher)
    /**
     * Holds the retries. It is reassigned on each new Success, so retries always read the current
     * value rather than one captured earlier.
     */
    private var authScope: CoroutineScope = CoroutineScope(dispatchers.ioDispatcher)

    init {
        val stateFlow = coreMapper.store.stateFlow
        // Maps every store state to its authentication value. distinctUntilChanged then drops
        // equal repeats, so unrelated store updates never cancel pending retries.
        object : Flow<AuthState> {
            override suspend fun collect(collector: FlowCollector<AuthState>) {
                stateFlow.collect { state ->
                    val mappedState = coreMapper.mapState(state)
                    collector.emit(mappedState.authentication)
                }
            }
        }
            .distinctUntilChanged()
            .onEach(::newAuthenticationState)
            .launchIn(flowScope)
    }

    private fun newAuthenticationState(authentication: AuthState) {
        if (authentication is AuthState.Success) {
            // Drops retries from an earlier session before a fresh scope replaces this one.
            authScope.cancel()
            authScope = CoroutineScope(dispatchers.ioDispatcher)
        } else if (authentication is AuthState.SignedOut) {
            // The scope stays cancelled until the next Success. Coroutines launched in a cancelled
            // scope do not run their body, so retries after sign-out do not run.
            authScope.cancel()
        }
    }

    fun fetchUserMapper(
        firebaseToken: String,
        dsn: String,
        serviceUserKey: String,
        environment: Environment,
        retryAttempt: Int,
        onSuccess: (UserMapperResponse) -> Unit,
        onFailure: (Any) -> Unit
    ) {
        // For example, serviceUserKey "abc" makes the path end in "suid/abc". The environment's
        // endpoint becomes part of the host name.
        val url = "${backendUrl("https://user-mapper${environment.endpoint}.service.example/")}suid/$serviceUserKey"
        networker.post2(
            url = url,
            authorization = firebaseToken,
            json = UserMapperRequest(dsn),
            onSuccess = { response: String ->
                val adapter = MoshiProvider.moshi.adapter(UserMapperResponse::class.java)
                val result = adapter.fromJson(response)
                LogRouter.logInfo(
                    "UserMapperNetworker",
                    hashMapOf(
                        "event" to "user_mapper_suid_request_succeeded",
                        "url" to url,
                        "response" to response,
                        "dsn" to dsn,
                        "environment" to environment
                    )
                )
                if (result != null) {
                    // A body that parses to null reaches neither onSuccess nor onFailure.
                    onSuccess(result)
                }
            },
            onFailure = { code: Int, result: String ->
                LogRouter.logError(
                    "UserMapperNetworker",
                    hashMapOf(
                        "event" to "user_mapper_suid_request_failed",
                        "url" to url,
                        "statusCode" to code,
                        "result" to result,
                        "dsn" to dsn,
                        "environment" to environment
                    )
                )
                // Only a request timeout is retried
                if (code == 408) {
                    // The same callbacks are passed on, so the first caller is notified once any
                    // later attempt ends. The attempt number comes from relaunchWithBackoff rather
                    // than being counted here.
                    authScope.relaunchWithBackoff(retryAttempt) { attempt ->
                        fetchUserMapper(
                            firebaseToken,
                            dsn,
                            serviceUserKey,
                            environment,
                            attempt,
                            onSuccess,
                            onFailure
                        )
                    }
                } else {
                    // Any status other than 408 ends the request without a retry.
                    onFailure("")
                }
            })
    }
}
