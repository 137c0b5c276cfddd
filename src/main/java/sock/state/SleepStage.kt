/*
 * Fifteen sleep-state codes in three bands: 1–5 awake, 6–10 light sleep, 11–15 deep sleep. Each
 * string is the decimal form of its integer.
 */
package sock.state

enum class SleepStage(val sleepStateInt: Int, val sleepStateString: String) {
    AWAKE_01(1, "1"),
    AWAKE_02(2, "2"),
    AWAKE_03(3, "3"),
    AWAKE_04(4, "4"),
    AWAKE_05(5, "5"),
    LIGHT_SLEEP_06(6, "6"),
    LIGHT_SLEEP_07(7, "7"),
    LIGHT_SLEEP_08(8, "8"),
    LIGHT_SLEEP_09(9, "9"),
    LIGHT_SLEEP_10(10, "10"),
    DEEP_SLEEP_11(11, "11"),
    DEEP_SLEEP_12(12, "12"),
    DEEP_SLEEP_13(13, "13"),
    DEEP_SLEEP_14(14, "14"),
    DEEP_SLEEP_15(15, "15")
}
