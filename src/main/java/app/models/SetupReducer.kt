/*
 * Maps setup actions to the next setup state and turns raw Wi-Fi scan data into the app's device
 * and access-point models. The caller passes the current state and an action to reduce and gets
 * back the replacement state. Both array converters derive security with toSecurityType. Each
 * failure action becomes SetupState.Error wrapping the matching SetupResult variant.
 */
package app.models

import android.net.wifi.ScanResult
import app.network.NetworkInfo as WifiNetworkInfo
import app.state2.Action
import com.mitenia.aylasdk.setup.AylaWifiScanResults
import com.galbelia.smartsock.ayla.state.AylaSetupAction

/**
 * The new state depends only on the action, except for ConnectDeviceToNetwork, which also checks
 * the current state; nothing is mutated or dispatched here.
 */
fun reduce(action: Action, state: SetupState): SetupState {
    // Actions not listed, including other Action types, fall to the else branch and leave the
    // state unchanged.
    return when (action) {
        is AylaSetupAction.Abort -> SetupState.Aborted
        is AylaSetupAction.ResetRegistration -> SetupState.ResettingRegistration

        is AylaSetupAction.ScanForDevices -> SetupState.ScanningForDevices
        is AylaSetupAction.DidReceiveScanResult -> SetupState.DevicesFound(
            devices = action.scanResults.asSetupDevices()
        )

        is AylaSetupAction.DidReceiveScanResultError -> SetupState.Error(
            error = SetupResult.ExceptionFailure(
                exception = action.error
            )
        )

        is AylaSetupAction.ConnectToDevice -> SetupState.ConnectingToDevice(action.device)
        is AylaSetupAction.ConnectToDeviceManually -> {
            SetupState.ConnectingToDeviceManually(action.device)
        }

        is AylaSetupAction.DidConnectToDevice -> SetupState.ConnectedToDevice(action.device)
        is AylaSetupAction.FailedToConnectToDevice -> SetupState.Error(
            SetupResult.DeviceFailure(
                device = action.device,
                errorType = action.errorType,
                errorMessage = action.errorMessage
            )
        )

        is AylaSetupAction.SearchForDeviceAccessPoints -> SetupState.SearchingForDeviceAccessPoints(
            action.device
        )

        is AylaSetupAction.DidReceiveDeviceAccessPoints -> SetupState.DeviceHasAccessPoints(
            device = action.device,
            accessPoints = action.results.asAccessPoints().toList()
        )

        is AylaSetupAction.ConnectDeviceToNetwork -> {
            // A repeated connect request after the device has already joined the network is
            // ignored, so the state does not drop back to connecting.
            if ( state is SetupState.DeviceConnectedToNetwork ) {
                state
            } else {
                // The network info pairs the chosen access point's SSID with the password the
                // action carries.
                SetupState.ConnectingDeviceToNetwork(
                    device = action.device,
                    accessPoint = action.accessPoint,
                    networkInfo = WifiNetworkInfo(action.accessPoint.ssid, action.password)
                )
            }
        }

        is AylaSetupAction.DeviceDidConnectToNetwork ->
            SetupState.DeviceConnectedToNetwork(device = action.device)

        is AylaSetupAction.DeviceFailedToConnectToNetwork ->
            SetupState.Error(
                error = SetupResult.NetworkFailure(
                    device = action.device,
                    networkFailed = action.networkFailed,
                    networkInfo = action.networkInfo
                )
            )

        is AylaSetupAction.WaitForWifiPasswordRetry ->
            SetupState.WaitingForWifiPasswordRetry

        is AylaSetupAction.FetchDevice -> SetupState.FetchingDevice(device = action.device)
        is AylaSetupAction.DeviceDidFetch -> {
            // The candidate is passed on as is; DeviceFetched accepts null.
            SetupState.DeviceFetched(action.aylaRegistrationCandidate)
        }

        is AylaSetupAction.DeviceFailedToFetch -> SetupState.Error(
            error = SetupResult.SetupFailure(
                setupDevice = action.setupDevice,
                errorMessage = action.errorMessage
            )
        )

        is AylaSetupAction.RegisterDevice -> SetupState.RegisteringDevice(device = action.device)

        is AylaSetupAction.DeviceDidRegister -> {
            SetupState.DeviceRegistered(aylaDevice = action.aylaDevice)
        }

        is AylaSetupAction.DeviceFailedToRegister -> SetupState.Error(
            error = SetupResult.RegistrationFailure(
                aylaRegistrationCandidate = action.aylaRegistrationCandidate,
                errorMessage = action.errorMessage
            )
        )

        is AylaSetupAction.FailedToAddDeviceRecord -> SetupState.Error(
            error = SetupResult.DsnFailure(
                dsn = action.dsn,
                errorMessage = action.errorMessage
            )
        )

        is AylaSetupAction.FinishRegistration -> SetupState.RegistrationCompleted(
            dsn = action.dsn,
            deviceType = action.deviceType,
            baseStationIdentifier = action.baseStationIdentifier,
            baseStationModel = action.baseStationModel
        )

        else -> { state }
    }
}

/**
 * Copies each Ayla scan entry field by field into an AccessPoint, deriving security from its
 * security text and keeping order and count; reduce turns the result into a list for
 * DeviceHasAccessPoints.
 */
fun Array<AylaWifiScanResults.Result>.asAccessPoints(): Array<AccessPoint> {
    return this.map {
        AccessPoint(
            ssid = it.ssid,
            bssid = it.bssid,
            security = it.security.toSecurityType(),
            bars = it.bars,
            signal = it.signal
        )
    }.toTypedArray()
}

/**
 * Builds one SetupDevice per Android ScanResult from SSID, BSSID and the capabilities string, with
 * no filtering or de-duplication; an empty scan gives DevicesFound with no devices.
 */
fun Array<ScanResult>.asSetupDevices(): Array<SetupDevice> {
    return this.map {
        SetupDevice(
            ssid = it.SSID,
            bssid = it.BSSID,
            security = it.capabilities.toSecurityType()
        )
    }.toTypedArray()
}

/**
 * Classifies a security description by case-sensitive substring match, the first match winning.
 */
fun String.toSecurityType(): WifiSecurity {
    return when {
            // WPA2 must be tested before WPA because any text containing WPA2 also contains WPA;
            // for example "[WPA2-PSK-CCMP][ESS]" gives WPA2, not WPA or PSK.
            this.contains("WPA2") -> WifiSecurity.WPA2
            this.contains("WPA") -> WifiSecurity.WPA
            this.contains("WEP") -> WifiSecurity.WEP
            this.contains("EAP") -> WifiSecurity.EAP
            // PSK is reached only when none of WPA, WEP or EAP appear, and text with none of the
            // five tokens gives NONE.
            this.contains("PSK") -> WifiSecurity.PSK
            else -> WifiSecurity.NONE
        }
}
