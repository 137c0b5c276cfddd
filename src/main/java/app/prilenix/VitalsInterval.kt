/*
 * Pairs each vitals interval's length in seconds (10 or 600) with its request name.
 */
package app.prilenix

enum class VitalsInterval(val timeInterval: Int, val requestName: String) {
    TenSecondVitals(10, "tenSecondVitals"),
    TenMinuteVitals(60 * 10, "tenMinuteVitals")
}
