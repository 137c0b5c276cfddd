/*
 * Declares the operations that walk a device through setup: scanning for its access point, joining
 * it, listing the networks it sees, handing it Wi-Fi credentials, waiting for and fetching its
 * registration, and recording its details. Every method except abort returns nothing and reports
 * outcomes by invoking the supplied onAylaSetupAction callback, so callers learn results only
 * through the actions passed to it.
 */
package app.setup

import android.net.wifi.ScanResult
import app.models.SetupDevice
import app.network.NetworkInfo as WifiNetworkInfo
import app.state.BackendStage
import app.state.Configuration as Configuration2
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate
import com.galbelia.smartsock.ayla.state.AylaSetupAction

interface AylaSetupApi {
    fun scanForDevices(
            timeoutInSeconds: Int,
            filter: (ScanResult) -> Boolean,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )

    fun connectToDevice(
            setupDevice: SetupDevice,
            environment: BackendStage,
            retry: Int,
            timeoutInSeconds: Int,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )

    fun abort()

    fun searchAccessPoints(
            setupDevice: SetupDevice,
            retry: Int,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )

    fun connectDeviceToNetwork(
            setupDevice: SetupDevice,
            networkInfo: WifiNetworkInfo,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )

    /**
     * Unlike the earlier steps, setupDevice is nullable here, and the retry interval is given in
     * milliseconds rather than seconds.
     */
    fun waitForRegistration(
            setupDevice: SetupDevice?,
            retryTimeoutMillis: Long,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )

    fun fetchDevice(
            aylaRegistrationCandidate: AylaRegistrationCandidate?,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )

    fun registerDeviceDetails(
            deviceDsn: String,
            firebaseToken: String?,
            baseStationIdentifier: String?,
            baseStationModel: String?,
            configuration: Configuration2,
            onAylaSetupAction: (AylaSetupAction) -> Unit
    )
}
