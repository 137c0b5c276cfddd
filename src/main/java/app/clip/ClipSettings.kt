/*
 * Mutable per-clip display flags, portrait and unchecked by default.
 */
package app.clip

data class ClipSettings(
    var isPortraitMode: Boolean = true,
    var isChecked: Boolean = false
)
