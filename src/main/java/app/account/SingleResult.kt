/*
 * Wraps a ready ApiResult as a SuspendCall that returns it unchanged.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall

internal class SingleResult<T>(private val result: ApiResult<T>) : SuspendCall<T>() {
    override suspend fun performCall(): ApiResult<T> {
        return result
    }
}
