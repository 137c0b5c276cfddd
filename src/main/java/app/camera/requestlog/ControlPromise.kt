package app.camera.requestlog

import app.ixrilin.IxrilinRequest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A request waiting for its outcome; only the first fulfill reaches the completion.
 */
class ControlPromise(
    val request: IxrilinRequest,
    val completion: (IxrilinRequest, ControlResult) -> Unit
) {
    private val fulfilled = AtomicBoolean(false)
    private val createdAt = System.currentTimeMillis()

    /**
     * True once the reply has been awaited as long as the queued service waits for one.
     */
    fun hasTimedOut(): Boolean = System.currentTimeMillis() - createdAt > TIMEOUT_MS

    /** No result (null) is a completed exchange, as the channels' completions read it; a result asks them to resend. */
    @Suppress("UNCHECKED_CAST")
    fun fulfill(result: ControlResult? = null) {
        if (fulfilled.compareAndSet(false, true)) {
            (completion as (IxrilinRequest, ControlResult?) -> Unit)(request, result)
        }
    }

    private companion object {
        // ControlRequestQueue's receive window: 3 attempts of 3000 ms.
        const val TIMEOUT_MS = 9_000L
    }
}
