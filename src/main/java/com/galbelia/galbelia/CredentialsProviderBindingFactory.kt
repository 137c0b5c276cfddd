/*
 * Builds the Kodein binding that supplies AWSCredentialsProvider by wrapping the store, the mapper
 * and the stage function in an EagerCredentialsProviderBinding and handing it to an EagerSingleton
 * on the builder's container builder.
 */
package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import app.state.BackendStage
import app.state2.CoreState
import app.state2.StateMapper
import app.state3.AppState2
import app.state2.Store

class CredentialsProviderBindingFactory(
    private val builder: DI.Builder,
    private val store: Store<AppState2>,
    private val stateMapper: StateMapper<AppState2, CoreState>,
    private val clientIdProvider: (BackendStage) -> String?,
) : () -> org.kodein.di.bindings.DIBinding<*, *, AWSCredentialsProvider> {

    override fun invoke(): org.kodein.di.bindings.DIBinding<*, *, AWSCredentialsProvider> {
        val creator: (NoArgBindingDI<Any>) -> AWSCredentialsProvider =
            EagerCredentialsProviderBinding(store, stateMapper, clientIdProvider)

        // EagerSingleton runs the creator once, when the container is built rather than on first
        // lookup, so its dependencies must be bound in the same container.
        return EagerSingleton(
            builder.containerBuilder,
            generic<AWSCredentialsProvider>(),
            creator
        )
    }
}
