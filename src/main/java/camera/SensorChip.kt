/*
 * Names the known sensor chips, each paired with an identifying model string, plus an Unknown
 * entry.
 */
package camera

enum class SensorChip(val string: String) {
    Unknown(""),
    Sigmastar("E969M32"),
    Hisilicone("E969_E2_A"),
    CameraV2("E96LM72")
}
