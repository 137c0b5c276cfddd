/*
 * Defines each step of the device setup flow as a sealed set of states that the reducer produces.
 * Steps without data are singleton objects. Steps that carry the device, access points, network
 * info or registration results are data classes. Equality is customised: Error states compare by
 * their SetupResult, and DeviceHasAccessPoints compares by its fields.
 */
package app.models

import app.network.NetworkInfo as WifiNetworkInfo
import app.state.AccountState
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate

/**
 * Sealed, so a when over SetupState can cover every subclass without an else branch.
 */
sealed class SetupState {

    object Idle : SetupState()
    object ScanningForDevices : SetupState()
    data class DevicesFound(val devices: Array<SetupDevice>) : SetupState()
    data class ConnectingToDevice(val device: SetupDevice) : SetupState()
    data class ConnectingToDeviceManually(val device: SetupDevice) : SetupState()
    data class ConnectedToDevice(val device: SetupDevice) : SetupState()
    data class SearchingForDeviceAccessPoints(val device: SetupDevice) : SetupState()
    data class DeviceHasAccessPoints(
        val device: SetupDevice, val accessPoints: List<AccessPoint>
    ) : SetupState() {
        /**
         * Equal only to another DeviceHasAccessPoints with the same device and an equal
         * access-point list, compared element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DeviceHasAccessPoints

            if (device != other.device) return false
            if (accessPoints != other.accessPoints) return false

            return true
        }

        /**
         * Combines the same two fields as equals with the usual 31 multiplier, so equal instances
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + accessPoints.hashCode()
            return result
        }
    }

    data class ConnectingDeviceToNetwork(
        val device: SetupDevice,
        val accessPoint: AccessPoint,
        val networkInfo: WifiNetworkInfo
    ) : SetupState()

    data class DeviceConnectedToNetwork(val device: SetupDevice) : SetupState()

    object WaitingForWifiPasswordRetry : SetupState()
    data class FetchingDevice(val device: SetupDevice) : SetupState()

    /**
     * The candidate may be null, as the fetch action supplies it.
     */
    data class DeviceFetched(val aylaRegistrationCandidate: AylaRegistrationCandidate?) : SetupState()
    data class RegisteringDevice(val device: SetupDevice?) : SetupState()
    data class DeviceRegistered(val aylaDevice: AylaDevice) : SetupState()

    object ResettingRegistration : SetupState()
    data class RegistrationCompleted(
        val dsn: String,
        val deviceType: AccountState,
        val baseStationIdentifier: String?,
        val baseStationModel: String?
    ) : SetupState()

    /**
     * The reducer returns this for Abort whatever the current state is.
     */
    object Aborted : SetupState()

    data class Error(val error: SetupResult) : SetupState() {

       /**
        * Any Error whose SetupResult is equal counts as equal; a non-Error value never does.
        */
       override fun equals(other: Any?):Boolean {
            if (other !is Error) return false
           return other.error == error
        }

        /**
         * Hashes only the error, matching equals.
         */
        override fun hashCode(): Int { return error.hashCode() }

    }

    // Error states are equal when their errors are; any other states are equal when they share a class
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Error -> {
                this is Error && other.error == this.error
            }
            else -> other != null && other::class == this::class
        }
    }

    override fun hashCode(): Int {
        // Consistent with class-based equality
        return javaClass.hashCode()
    }


}
