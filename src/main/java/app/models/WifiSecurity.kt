/*
 * Wi-Fi security types a setup device can report.
 */
package app.models

enum class WifiSecurity {
    WPA2, WPA, WEP, EAP, PSK, NONE;
}
