/*
 * Update-check outcome; only Checked carries data, the current version string.
 */
package camera

sealed class UpdateCheckState {
    object Unchecked : UpdateCheckState()
    object Skipped : UpdateCheckState()
    data class Checked(val currentVersion: String): UpdateCheckState()
}
