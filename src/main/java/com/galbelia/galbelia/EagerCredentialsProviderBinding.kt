/*
 * Creates the FirebaseAwsCredentialsProvider behind the AWSCredentialsProvider singleton, and
 * passes the stage-to-string function in as its environment-to-role mapper.
 */
package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import app.auth.aws.FirebaseAwsCredentialsProvider
import app.network.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.state.BackendStage
import app.state2.CoreState
import app.state2.StateMapper
import app.state3.AppState2
import app.state2.Store

class EagerCredentialsProviderBinding(
    private val store: Store<AppState2>,
    private val stateMapper: StateMapper<AppState2, CoreState>,
    private val clientIdProvider: (BackendStage) -> String?,
) : (NoArgBindingDI<Any>) -> AWSCredentialsProvider {

    /**
     * This runs inside the eager singleton, so DispatcherProvider and CoroutineScope are resolved
     * when the container is built, and either lookup throws if its type is unbound.
     */
    override fun invoke(eagerSingleton: NoArgBindingDI<Any>): AWSCredentialsProvider =
        FirebaseAwsCredentialsProvider(
            store = store,
            coreStateMapper = stateMapper,
            environmentToRoleArnMapper = clientIdProvider,
            dispatcherProvider = eagerSingleton.instance<DispatcherProvider>(),
            coroutineScope = eagerSingleton.instance<CoroutineScope>(),
        )
}
