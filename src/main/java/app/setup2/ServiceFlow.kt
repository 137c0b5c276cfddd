/*
 * Wraps an untyped flow of dsn strings into Reference.Service values, looking each one up through
 * the given view model's store.
 */
package app.setup2

import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServiceFlow(private val flow: Flow<Any?>, private val viewModel: CameraSetupViewModel2) :
    Flow<Reference.Service> {
    override suspend fun collect(collector: FlowCollector<Reference.Service>) {
        flow.collect(ServiceCollector(collector, viewModel))
    }

}
