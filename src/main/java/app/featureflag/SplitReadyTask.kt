package app.featureflag

import io.split.android.client.SplitClient
import io.split.android.client.events.SplitEventTask
import app.logging3.LogRouter
import app.featureflag.AppInfoProvider as SplitAttributes

internal class SplitReadyTask(
    private val flags: List<String>,
    private val onResult: (Map<String, String>) -> Unit
) : SplitEventTask() {

    override fun onPostExecution(client: SplitClient) {
        // Treatments are evaluated with these attributes, which are then set on the client for
        // later evaluations.
        val initialResult = client.getTreatments(flags, SplitAttributes.buildAppInfo())
        client.setAttributes(SplitAttributes.buildAppInfo())

        LogRouter.logInfo("Results for Split", HashMap(initialResult))
        onResult(initialResult)
    }
}
