package app.models

import app.network.NetworkInfo as WifiNetworkInfo
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate

/**
 * Setup outcomes. Only DeviceFailure and NetworkFailure compare their contents. The other kinds
 * ignore their message, device and exception.
 */
sealed class SetupResult {

    class SetupFailure(private val setupDevice: SetupDevice?, private val errorMessage: String) : SetupResult()
    class RegistrationFailure(private val aylaRegistrationCandidate: AylaRegistrationCandidate?, private val errorMessage: String) : SetupResult()
    class DsnFailure(private val dsn: String?, private val errorMessage: String) : SetupResult()
    class DeviceFailure(private val device: SetupDevice?, val errorType: BaseSetupResult, private val errorMessage: String) : SetupResult()
    class NetworkFailure(val device: SetupDevice, val networkInfo: WifiNetworkInfo, val networkFailed: NetworkSetupError) : SetupResult()
    class ExceptionFailure(private val exception: Exception?) : SetupResult()

    override fun equals(other: Any?): Boolean {
        when (other) {
            is DeviceFailure -> {
                if (this is DeviceFailure) {
                    // Device failures are equal when their error types match
                    return other.errorType == this.errorType
                }
            }
            is NetworkFailure -> {
                if (this is NetworkFailure) {
                    // Network failures are equal when device, network and error all match
                    return other.device == this.device && other.networkInfo == this.networkInfo && other.networkFailed == this.networkFailed
                }
            }
            else -> {
                // Other failures can be assumed as equal if the class type is the same
                return other != null && other::class == this::class
            }
        }
        /**
         * Reached when other is a DeviceFailure or NetworkFailure but this result is a different
         * kind.
         */
        return false
    }

    override fun hashCode(): Int {
        // The hash depends only on the class. This stays consistent with equals, because equal
        // results always share a class.
        return javaClass.hashCode()
    }

}
