/*
 * Version check result whose remainingUpdates defaults to Int.MIN_VALUE.
 */
package camera

data class VersionState(
    val needsUpdate: Boolean,
    val remainingUpdates: Int = Int.MIN_VALUE,
    val url: String? = null,
    val version: String? = null,
)
