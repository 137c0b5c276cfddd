/*
 * Builds a named CoroutineScope from a dispatcher and a caller-owned Job. Cancelling that job
 * cancels every coroutine launched in the scope.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun createScope(dispatcher: CoroutineDispatcher, job: Job, coroutineType: CoroutineType): CoroutineScope {
    return CoroutineScope(dispatcher + job + CoroutineName(coroutineType.nameText))
}
