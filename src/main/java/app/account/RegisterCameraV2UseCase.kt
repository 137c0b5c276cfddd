/*
 * Wraps another registration call and repeats it while the server rejects it for failed ownership
 * verification, all within an overall time limit. A success, a general error or any other network
 * error ends the loop at once with that result. Between retries it waits RetryDelay. If
 * RegisterAttemptTimeout passes first, the whole attempt becomes a GeneralError carrying a
 * TimeoutException.
 */
package app.account

import app.logging3.LogRouter
import app.network.exhaustive
import app.remote.ApiResult
import app.remote.RegisteredDevice
import app.remote.SuspendCall
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

class RegisterCameraV2UseCase(
    private val registerDeviceUseCase: SuspendCall<RegisteredDevice>
) : SuspendCall<RegisteredDevice>() {
    override suspend fun performCall(): ApiResult<RegisteredDevice> =
        withTimeoutOrNull(RegisterAttemptTimeout) {
            // Retry registration while ownership verification fails
            while (this.isActive) {
                when (val registrationResult = registerDeviceUseCase.execute()) {
                    is ApiResult.Success -> return@withTimeoutOrNull registrationResult
                    is ApiResult.NetworkError ->
                        if (
                            registrationResult.statusCode == 403 &&
                            registrationResult.detail == "Failed ownership verification."
                        ) {
                            LogRouter.logDebug(
                                "RegisterCameraV2UseCase.execute() Failed ownership verification, will retry",
                                metadata = hashMapOf(
                                    "code" to (registrationResult.statusCode ?: 0),
                                    "status" to (registrationResult.detail ?: "")
                                )
                            )
                        } else {
                            return@withTimeoutOrNull registrationResult
                        }
                    is ApiResult.GeneralError -> return@withTimeoutOrNull registrationResult
                }.exhaustive

                // With a 5,000 ms pause before each retry, attempt k starts no earlier than
                // (k-1)×5,000 ms, so no more than about 36 attempts can start within the 180,000
                // ms limit.
                delay(RetryDelay)
            }

            // Reached only if the loop stops because the coroutine is no longer active. The null
            // then maps to the same timeout error as an expired limit.
            null
        } ?: ApiResult.GeneralError(TimeoutException())

    companion object {
        private const val RegisterAttemptTimeout = 180_000L
        private const val RetryDelay = 5_000L
    }
}
