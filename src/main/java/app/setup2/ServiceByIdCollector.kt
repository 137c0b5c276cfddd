package app.setup2

import com.galbelia.owletcore.firebase.Reference
import app.state3.AppState2
import app.util.findServiceByDsn
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to provide a [FlowCollector] to [ServiceByIdFlow] so that it can implement
 * [ServiceByIdFlow.collect].
 *
 * Each emitted id, as [String], is used through [findServiceByDsn] to get the appropriate
 * [Reference.Service] from the [CameraSetupViewModel.store]'s [AppState2] database.
 *
 * @param collector The downstream [FlowCollector] that receives the found services.
 */
class ServiceByIdCollector(private val collector: FlowCollector<Reference.Service>,
                           private val viewModel: CameraSetupViewModel) : FlowCollector<Any?> {
    /**
     * Upstream must emit Strings only; anything else, null included, fails the cast and aborts
     * collection.
     */
    override suspend fun emit(value: Any?) = (value as String).let {
        // The store is read per emission, so the current database is searched.
        val service = findServiceByDsn(viewModel.store.state.core.firebaseDatabase, it)
        if (service != null)
            collector.emit(service)
    }
}
