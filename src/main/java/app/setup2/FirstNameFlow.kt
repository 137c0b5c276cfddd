package app.setup2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An object used to get the first name of the monitoree attached to the service found for the
 * view model's device, or an empty [String] if there is none.
 *
 * @param flow The flow from which the database is picked from.
 * @property viewModel The [CameraSetupViewModel] in which operations are done.
 *
 * @see FirstNameCollector
 */
class FirstNameFlow(private val flow: Flow<Any?>,
                    private val viewModel: CameraSetupViewModel) : Flow<String> {
    /**
     * Each collection builds its own collector and re-collects the upstream, so nothing carries
     * over between collections.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FirstNameCollector(collector, viewModel))
    }
}
