/*
 * Resolves each upstream dsn string to a Reference.Service, looked up in the firebaseDatabase of
 * the view model store's current state.
 */
package app.setup2

import app.state3.AppState2
import app.util.findServiceByDsn
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.flow.FlowCollector

class ServiceCollector(
    private val collector: FlowCollector<Reference.Service>,
    private val viewModel: CameraSetupViewModel2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val dsn = value as String
        val service = findServiceByDsn((viewModel.store.state as AppState2).core.firebaseDatabase, dsn)
        // A dsn with no matching service is dropped rather than emitted as null.
        if (service != null) {
            collector.emit(service)
        }
    }
}
