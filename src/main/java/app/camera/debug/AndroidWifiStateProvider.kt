/*
 * Turns the device's Wi-Fi status into a NetworkState. A missing Wi-Fi manager or disabled Wi-Fi
 * gives WifiDisabled. A supplicant state other than COMPLETED gives Disconnected. A completed
 * association gives either UnknownSsid or Connected with the unquoted network name.
 */
package app.camera.debug

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.mitenia.aylasdk.util.ObjectUtils

class AndroidWifiStateProvider(private val context: Context) : WifiStateProvider {
    override fun networkState(): NetworkState {
        val applicationContext = context.applicationContext
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null || !wifiManager.isWifiEnabled) {
            return NetworkState.WifiDisabled
        }
        val wifiInfo = wifiManager.connectionInfo
        return if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
            val ssid = ObjectUtils.unquote(wifiInfo.ssid)
            // The platform's placeholder name is matched without regard to case, so it maps to
            // UnknownSsid instead of being reported as a Connected name.
            if (ssid.equals("<unknown ssid>", ignoreCase = true)) {
                NetworkState.UnknownSsid
            } else {
                NetworkState.Connected(ssid ?: "")
            }
        } else {
            NetworkState.Disconnected
        }
    }
}
