package app.featureflag

import android.content.Context
import io.split.android.client.SplitClient
import io.split.android.client.SplitClientConfig
import io.split.android.client.SplitFactoryBuilder
import io.split.android.client.api.Key
import io.split.android.client.events.SplitEvent

class SplitClientWrapper(
    private val getContext: () -> Context
) : FeatureFlagClient {

    private var client: SplitClient? = null

    override fun fetchFlags(flags: List<String>, onResult: (Map<String, String>) -> Unit) {
        // identify must run first; fetching before it or after cleanup throws.
        val client = client!!
        val readyTask = SplitReadyTask(flags, onResult)
        // Each fetch registers its own task, so its callback runs once the SDK reports ready. The SDK
        // runs no task added after SDK_READY has fired, and can miss one added while it fires, so a
        // client that is ready once the task is added is read at once (the task runs only once).
        client.on(SplitEvent.SDK_READY, readyTask)
        if (client.isReady) readyTask.onPostExecution(client)
    }

    /**
     * The galbelia.split.key setting, when set, takes the SDK key's place: "localhost" is the SDK's
     * local mode, whose flags come from the app's assets (splits.properties) instead of the server.
     */
    override fun identify(uid: String, apiKey: String) {
        val splitConfig = SplitClientConfig.builder().build()
        val factory = SplitFactoryBuilder.build(
            System.getProperty(KEY_PROPERTY) ?: apiKey,
            Key(uid, null),
            splitConfig,
            getContext()
        )

        val client = factory.client()
        // A timeout only logs a warning; no flags are published from it.
        client.on(SplitEvent.SDK_READY_TIMED_OUT, SplitTimeoutTask())
        this.client = client
    }

    override fun cleanup() {
        client?.destroy()
        client = null
    }

    /**
     * True as soon as identify has run, before the SDK has signalled ready.
     */
    override fun isReady() = client != null

    companion object {
        const val KEY_PROPERTY = "galbelia.split.key"
    }
}
