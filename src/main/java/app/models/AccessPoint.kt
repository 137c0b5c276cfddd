/*
 * Holds one Wi-Fi access point's identifiers, security kind and two signal measures.
 */
package app.models

data class AccessPoint(
    val ssid: String,
    val bssid: String,
    val security: WifiSecurity,
    val bars: Int,
    val signal: Int
)
