/*
 * Holds the AWS configuration in a state flow seeded from the constructor argument, and gives
 * callers only a read-only StateFlow view of it.
 */
package app.aws

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AwsConfigStore(defaultConfiguration: AwsConfiguration = AwsConfiguration()) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val mutableConfig = MutableStateFlow(defaultConfiguration)
    val config: StateFlow<AwsConfiguration> = mutableConfig
}
