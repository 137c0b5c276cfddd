package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import app.auth.aws.FirebaseAwsCredentialsProvider
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.state2.StateMapper
import app.state2.Store

/**
 * Builds the credentials provider. The dispatcher and scope come from the container; the rest is
 * passed in.
 */
class EagerCredentialsProviderBinding(
    private val store: Store,
    private val stateMapper: StateMapper,
    private val clientIdProvider: (Any?) -> Any?,
) : (NoArgBindingDI<Any>) -> AWSCredentialsProvider {

    /**
     * Runs once the container is ready, so DispatcherProvider and CoroutineScope must be bound in
     * that container.
     */
    override fun invoke(eagerSingleton: NoArgBindingDI<Any>): AWSCredentialsProvider =
        FirebaseAwsCredentialsProvider(
            store = store,
            stateMapper = stateMapper,
            clientIdProvider = clientIdProvider,
            dispatcherProvider = eagerSingleton.instance<DispatcherProvider>(),
            scope = eagerSingleton.instance<CoroutineScope>(),
        )
}
