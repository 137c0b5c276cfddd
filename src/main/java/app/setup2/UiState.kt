/*
 * Closed hierarchy of immutable screen-state values, most pairing an Int resource id with
 * visibility or progress data; OTAUIUpdates nests TextView states for its text parts.
 */
package app.setup2

sealed class UiState {

    /**
     * isVisible defaults to true, so a caller passes only text and progress to show the bar.
     */
    data class ProgressBar(val textResource: Int, val progress: Int, val isVisible: Boolean = true) :
        UiState()

    data class TextView(val textResource: Int, val isVisible: Boolean) : UiState()
    data class Button(val textResource: Int, val isVisible: Boolean) : UiState()
    data class RegistrationError(val labelNumber: String?, val titleResource: Int, val subTitleResource: Int)
    data class DeviceName(val textResource: Int, val variant: String) : UiState()
    /**
     * Each text part reuses TextView, so its visibility is set apart from the title.
     */
    data class OTAUIUpdates(
        val titleResource: Int,
        val subTitle: TextView,
        val camRebootInfo: TextView,
        val failureNotes: TextView,
        val restartingAnimation: Boolean,
        val owletLoadingDrawable: Int
    ) : UiState()
}
