/*
 * A device found during setup; the last three fields may be unknown, and they default to null.
 */
package app.models

data class SetupDevice(
    val ssid: String,
    val bssid: String,
    val security: WifiSecurity,
    val dsn: String? = null,
    val oemModel: String? = null,
    val deviceService: String? = null
)
