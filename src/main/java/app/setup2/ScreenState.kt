/*
 * Lists the states a notification settings screen can be in: three stateless objects and Content.
 * Content carries nullable per-alert settings plus two flags for whether the cry-detection and
 * video-clips features are shown.
 */
package app.setup2

sealed class ScreenState {
    object Loading : ScreenState()
    object Empty : ScreenState()
    data class Content(
        val cryDetectionNotificationState: MotionDetectionSettings?,
        val soundNotificationState: MotionDetectionSettings?,
        val motionNotificationState: MotionDetectionSettings?,
        val roomComfortNotificationState: HumidityNotificationSetting?,
        val shouldShowCryDetectionFeature: Boolean,
        val shouldShowVideoClipsFeature: Boolean,
    ) : ScreenState() {
        /**
         * Puts each labelled setting on its own line and ends with the two flags joined by a dash,
         * for example "true-false".
         */
        override fun toString(): String =
            "cry: " + cryDetectionNotificationState +
                "\nsound: " + soundNotificationState +
                "\nmotion: " + motionNotificationState +
                "\nroom: " + roomComfortNotificationState +
                "\n " + shouldShowCryDetectionFeature + "-" + shouldShowVideoClipsFeature
    }
    object Failed : ScreenState()
}
