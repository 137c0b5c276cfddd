/*
 * Declares the closed set of actions for device setup, each a subclass of Action, so a when over
 * AylaSetupAction can be exhaustive. Payload-free steps are singleton objects, and steps that
 * carry data hold a SetupDevice, scan results, an access point with password, a registration
 * candidate or error details. Most cases are data classes with generated equality, except
 * FetchDevice, which writes its own.
 */
package com.galbelia.smartsock.ayla.state

import android.net.wifi.ScanResult
import app.models.AccessPoint
import app.models.BaseSetupResult
import app.models.NetworkSetupError
import app.models.SetupDevice
import app.network.NetworkInfo as WifiNetworkInfo
import app.state.AccountState as DeviceType
import app.state2.Action
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate
import com.mitenia.aylasdk.setup.AylaWifiScanResults

sealed class AylaSetupAction : Action() {

    /**
     * As an object, Abort has a single instance, so equality is identity and every dispatch
     * compares equal.
     */
    object Abort : AylaSetupAction()

    object ResetRegistration : AylaSetupAction()

    object ScanForDevices : AylaSetupAction()

    /**
     * Data class equality on an Array field compares references, so two results with identical
     * contents are not equal unless they share the same array.
     */
    data class DidReceiveScanResult(
            val scanResults: Array<ScanResult>
    ) : AylaSetupAction()

    data class DidReceiveScanResultError(
            val error: Exception?
    ) : AylaSetupAction()

    data class ConnectToDevice(
            val device: SetupDevice
    ) : AylaSetupAction()

    data class ConnectToDeviceManually(
            val device: SetupDevice
    ) : AylaSetupAction()

    data class DidConnectToDevice(
            val device: SetupDevice
    ) : AylaSetupAction()

    /**
     * The device is nullable, so this failure can be reported before any device is known.
     */
    data class FailedToConnectToDevice(
            val device: SetupDevice?,
            val errorType: BaseSetupResult,
            val errorMessage: String
    ) : AylaSetupAction()

    data class SearchForDeviceAccessPoints(
            val device: SetupDevice
    ) : AylaSetupAction()

    /**
     * As with DidReceiveScanResult, results is compared by array reference in the generated equals
     * and hashCode.
     */
    data class DidReceiveDeviceAccessPoints(
            val device: SetupDevice,
            val results: Array<AylaWifiScanResults.Result>
    ) : AylaSetupAction()

    data class ConnectDeviceToNetwork(
            val device: SetupDevice,
            val accessPoint: AccessPoint,
            val password: String
    ) : AylaSetupAction()

    data class DeviceDidConnectToNetwork(
            val device: SetupDevice
    ) : AylaSetupAction()

    data class DeviceFailedToConnectToNetwork(
            val device: SetupDevice,
            val networkInfo: WifiNetworkInfo,
            val networkFailed: NetworkSetupError
    ) : AylaSetupAction()

    object WaitForWifiPasswordRetry : AylaSetupAction()

    /**
     * FetchDevice is final, so only its own secondary constructor can call the protected one, and
     * device is always assigned before use.
     */
    class FetchDevice protected constructor() : AylaSetupAction() {
        lateinit var device: SetupDevice
            private set

        constructor(device: SetupDevice) : this() {
            this.device = device
        }

        // Equality rests on device alone, like a data class with one property.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FetchDevice) {
                return false
            }
            return device == other.device
        }

        // Hashing device keeps hashCode consistent with equals.
        override fun hashCode(): Int = device.hashCode()

        override fun toString(): String = "FetchDevice(device=$device)"
    }

    data class DeviceDidFetch(
            val aylaRegistrationCandidate: AylaRegistrationCandidate?
    ) : AylaSetupAction()

    data class DeviceFailedToFetch(
            val setupDevice: SetupDevice?,
            val errorMessage: String
    ) : AylaSetupAction()

    data class RegisterDevice(
            val device: SetupDevice?
    ) : AylaSetupAction()

    data class DeviceDidRegister(
            val aylaDevice: AylaDevice,
            val baseStationIdentifier: String?,
            val baseStationModel: String?
    ) : AylaSetupAction()

    data class DeviceFailedToRegister(
            val aylaRegistrationCandidate: AylaRegistrationCandidate?,
            val errorMessage: String
    ) : AylaSetupAction()

    data class FailedToAddDeviceRecord(
            val dsn: String?,
            val errorMessage: String
    ) : AylaSetupAction()

    /**
     * Here dsn is non-null, while FailedToAddDeviceRecord accepts a null dsn.
     */
    data class FinishRegistration(
            val dsn: String,
            val deviceType: DeviceType,
            val baseStationIdentifier: String?,
            val baseStationModel: String?
    ) : AylaSetupAction()

}
