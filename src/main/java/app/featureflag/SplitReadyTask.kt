package app.featureflag

import io.split.android.client.SplitClient
import io.split.android.client.events.SplitEventTask
import app.logging3.LogRouter
import app.featureflag.AppInfoProvider as SplitAttributes
import java.util.concurrent.atomic.AtomicBoolean

internal class SplitReadyTask(
    private val flags: List<String>,
    private val onResult: (Map<String, String>) -> Unit
) : SplitEventTask() {

    private val ran = AtomicBoolean()

    override fun onPostExecution(client: SplitClient) {
        // The SDK and the fetch that added the task may both run it; only the first run reads the flags.
        if (ran.getAndSet(true)) return
        // Treatments are evaluated with these attributes, which are then set on the client for
        // later evaluations.
        val initialResult = client.getTreatments(flags, SplitAttributes.buildAppInfo())
        client.setAttributes(SplitAttributes.buildAppInfo())

        LogRouter.logInfo("Results for Split", HashMap(initialResult))
        onResult(initialResult)
    }
}
