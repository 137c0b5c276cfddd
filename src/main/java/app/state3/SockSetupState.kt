/*
 * Holds sock setup progress in an immutable data class: chosen device, access point, network info,
 * flow flags and dsn.
 */
package app.state3

import app.models.AccessPoint
import app.models.SetupDevice
import app.network.NetworkInfo as WifiNetworkInfo

data class SockSetupState(
    val setupDevice: SetupDevice? = null,
    val accessPoint: AccessPoint? = null,
    val networkInfo: WifiNetworkInfo? = null,
    val isChangeWifiFlow: Boolean = false,
    val invalidCredentials: Boolean = false,
    val dsn: String = "",
)
