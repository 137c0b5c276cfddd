/*
 * Logs a warning with no details when the Split SDK reports that becoming ready timed out.
 */
package app.featureflag

import app.logging3.LogRouter
import io.split.android.client.SplitClient
import io.split.android.client.events.SplitEventTask

internal class SplitTimeoutTask : SplitEventTask() {
    override fun onPostExecution(client: SplitClient) {
        LogRouter.logWarning("Split timed out", HashMap())
    }
}
