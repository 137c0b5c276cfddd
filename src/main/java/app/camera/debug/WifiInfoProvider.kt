/*
 * Exposes the current Wi-Fi network through the BuildInfo interface. getVersionName returns the
 * SSID and getVersionCode returns the signal RSSI. The WifiManager is fetched lazily from the
 * application context on first use.
 */
package app.camera.debug

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import app.debug.BuildInfo
import app.logging3.LogRouter
import com.mitenia.aylasdk.util.ObjectUtils

class WifiInfoProvider(private val appContext: Context) : BuildInfo {

    private val wifiManager: WifiManager by lazy {
        appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    override fun getVersionName(): String? {
        // An SSID is reported only when Wi-Fi is on and the supplicant state is COMPLETED. The
        // value then goes through ObjectUtils.unquote, and "<unknown ssid>" in any letter case
        // becomes null.
        return (if (isWifiEnabled() && getSupplicantState() == SupplicantState.COMPLETED) {
            ObjectUtils.unquote(wifiManager.connectionInfo.ssid)
        } else null)?.takeUnless { it.equals("<unknown ssid>", true) }
    }

    override fun getVersionCode(): Int? {
        // Any Throwable from reading connection info is logged as a warning and turned into null
        // instead of propagating.
        return try {
            wifiManager.connectionInfo.rssi
        } catch (t: Throwable) {
            LogRouter.logWarning("WifiInfoProvider: $t")
            null
        }
    }

    private fun getSupplicantState() = wifiManager.connectionInfo.supplicantState

    private fun isWifiEnabled() = wifiManager.isWifiEnabled
}
