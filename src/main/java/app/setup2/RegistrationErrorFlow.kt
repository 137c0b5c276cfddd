/*
 * Wraps an untyped flow of ApiError values into RegistrationError UI states. Each collect builds a
 * new RegistrationErrorCollector sharing the given store.
 */
package app.setup2

import app.state2.Store
import app.state3.AppState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegistrationErrorFlow(private val flow: Flow<Any?>, private val store: Store<AppState2>) :
    Flow<UiState.RegistrationError> {
    override suspend fun collect(collector: FlowCollector<UiState.RegistrationError>) {
        flow.collect(RegistrationErrorCollector(collector, store))
    }
}
