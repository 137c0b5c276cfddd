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
        // Each fetch registers its own task, so its callback runs once the SDK reports ready.
        client.on(SplitEvent.SDK_READY, readyTask)
    }

    override fun identify(uid: String, apiKey: String) {
        val splitConfig = SplitClientConfig.builder().build()
        val factory = SplitFactoryBuilder.build(
            apiKey,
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
}
