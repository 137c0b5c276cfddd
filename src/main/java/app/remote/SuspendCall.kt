/*
 * Subclasses implement performCall, and callers use execute, which turns any thrown Exception into
 * a GeneralError carrying its message.
 */
package app.remote

abstract class SuspendCall<T> {
    suspend fun execute(): ApiResult<T> = try {
        performCall()
    } catch (e: Exception) {
        ApiResult.GeneralError(
            exception = e,
            message = e.message
        )
    }

    protected abstract suspend fun performCall(): ApiResult<T>
}
