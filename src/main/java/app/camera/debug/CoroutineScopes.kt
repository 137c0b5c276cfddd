/*
 * Helpers that make a child scope whose Job is parented to the receiver's Job, and that cancel a
 * scope's children while its own Job stays active.
 */
package app.camera.debug

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

fun CoroutineScope.newChildScope(): CoroutineScope {
    return CoroutineScope(coroutineContext + Job(coroutineContext[Job]))
}

fun CoroutineScope.cancelChildren(cause: CancellationException? = null) =
    coroutineContext[Job]?.cancelChildren(cause)
