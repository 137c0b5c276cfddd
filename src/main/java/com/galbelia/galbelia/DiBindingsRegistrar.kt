/*
 * Registers the AWS credentials binding on a Kodein builder by getting it from
 * CredentialsProviderBindingFactory and binding it at once.
 */
package com.galbelia.galbelia

import org.kodein.di.DI
import app.state.BackendStage
import app.state2.CoreState
import app.state2.StateMapper
import app.state3.AppState2
import app.state2.Store

class DiBindingsRegistrar(
    private val store: Store<AppState2>,
    private val stateMapper: StateMapper<AppState2, CoreState>,
    private val clientIdProvider: (BackendStage) -> String?,
) : (DI.Builder) -> Unit {

    override fun invoke(builder: DI.Builder) {
        val binding = CredentialsProviderBindingFactory(
            builder = builder,
            store = store,
            stateMapper = stateMapper,
            clientIdProvider = clientIdProvider,
        ).invoke()

        // With a null tag and a null overrides flag, the provider is bound untagged under the
        // container's default override rule.
        builder.Bind(null, null, binding)
    }
}
