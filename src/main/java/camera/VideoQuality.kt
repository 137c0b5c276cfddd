/*
 * Maps quality levels to intVal; Disabled and Low share 360.
 */
package camera

enum class VideoQuality(val intVal: Int) {
    Low(360),
    Standard(480),
    High(1080),
    Disabled(360)
}
