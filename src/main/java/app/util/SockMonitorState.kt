/*
 * Lists the four states the sock monitor can report; no data is attached to any of them.
 */
package app.util

enum class SockMonitorState {
    GettingReadings,
    Wiggling,
    LowSockBattery,
    NotGettingReadings
}
