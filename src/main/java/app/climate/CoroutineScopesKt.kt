/*
 * Builds a CoroutineScope whose context joins the given dispatcher and job with a CoroutineName
 * taken from the type's nameText. Cancelling that job cancels every coroutine launched in the
 * scope.
 */
package app.climate

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun getCoroutineScope(
        dispatcher: CoroutineDispatcher,
        job: Job,
        coroutineType: CoroutineType
): CoroutineScope = CoroutineScope(dispatcher + job + CoroutineName(coroutineType.nameText))

/**
 * Receiver form of the same builder, under its own JVM name.
 */
@JvmName("coroutineScopeOn")
fun CoroutineDispatcher.getCoroutineScope(job: Job, coroutineType: CoroutineType): CoroutineScope =
    getCoroutineScope(this, job, coroutineType)
