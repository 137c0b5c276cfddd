// Stand-in for the Ayla SDK's AylaWifiStatus: how a device's joining of a Wi-Fi network went.
package com.mitenia.aylasdk.setup;

public class AylaWifiStatus {
    AylaWifiStatus() {
    }
}
