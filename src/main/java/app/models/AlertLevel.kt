/*
 * Alert levels that can be previewed; each carries the string sent as the preview request's value.
 */
package app.models

enum class AlertLevel(val alertLevel: String) {
    DREAM("preview_dream"), HIGH("preview_high"), MEDIUM("preview_medium"), LOW("preview_low")
}
