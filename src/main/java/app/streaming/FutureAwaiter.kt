package app.streaming

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FutureAwaiter {
    /**
     * The continuation is unused. The result comes from the blocking get, which runs on the
     * caller's thread.
     */
    suspend fun <T> await(future: Future<T>) = awaitResult { cont: Continuation<T> ->
        future
    }

    // Blocks for up to 30 seconds on the future and resumes with its result.
    private suspend inline fun <T> awaitResult(crossinline block: (Continuation<T>) -> Future<T>) =
        suspendCoroutine { cont ->
            val future = block(cont)
            cont.resume(future.get(30, TimeUnit.SECONDS))
        }
}
