/*
 * Schedules a retry in the receiver scope after an exponentially growing delay, and turns thrown
 * errors into LoadResult.Error values.
 */
package app.network

import app.state.LoadResult
import com.galbelia.owletcore.account.api.ApiProblem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.pow

fun CoroutineScope.relaunchWithBackoff(
    attempt: Int,
    maxDelayMs: Double = 90000.0,
    reLaunchBlock: (attempt: Int) -> Unit
) {
    // 2^attempt is capped at maxDelayMs, then multiplied by 1000 via millis, so attempt 3 waits
    // 8000 ms.
    val delay = 2.0
        .pow(attempt)
        .coerceAtMost(maxDelayMs)
        .millis
    launch {
        delay(delay)
        reLaunchBlock(attempt + 1)
    }
}

suspend fun <T> runApiCatching(
    currentData: T?,
    block: suspend () -> LoadResult<T, ApiProblem>
): LoadResult<T, ApiProblem> {
    return try {
        block()
    } catch (e: Throwable) {
        val error = ApiProblem(e.message)
        LoadResult.Error(error, currentData)
    }
}
