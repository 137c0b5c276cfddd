package app.setup2

import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object that gets a [Reference.Service] as a flow output for each id emitted by [flow].
 * Ids for which no service is found emit nothing.
 *
 * @param flow The flow from which the ids are collected.
 * @property viewModel The [CameraSetupViewModel] whose store is searched for the service.
 *
 * @see ServiceByIdCollector
 */
class ServiceByIdFlow(
    private val flow: Flow<Any?>,
    private val viewModel: CameraSetupViewModel,
) : Flow<Reference.Service> {
    /**
     * Each collection wraps the downstream collector anew and collects the upstream again, so two
     * collectors never share ids or lookups.
     */
    override suspend fun collect(collector: FlowCollector<Reference.Service>) {
        flow.collect(ServiceByIdCollector(collector, viewModel))
    }
}
