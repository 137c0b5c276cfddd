/*
 * Keeps the app's camera-related feature flags as one immutable state value and moves it forward
 * through a reducer. initial() builds the state from eleven default FeatureFlag definitions held
 * privately in the companion object, and featureFlags exposes those same defaults as a list.
 * reduce() takes an action and the current state: an Update action is handed to every flag's
 * applyUpdate, Cleanup restores the defaults, and every other action leaves the state as it is.
 * Each flag pairs a remote key with a map from result keys to typed values, here booleans, ZXing
 * QR error correction levels or strings.
 */
package app.camera.setup

import app.featureflag.FeatureFlag
import app.state2.Action
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.owletcore.feature_flag.FeatureFlagAction

/**
 * Holds one FeatureFlag per camera setting, each typed by the value it yields. On/off flags use
 * Boolean, and the two QR code levels use ErrorCorrectionLevel. camV1IsUsingMemfault uses String,
 * and its results map version strings such as "4.0.1", and "notEnabled", to themselves. As a data
 * class it is replaced through copy rather than changed in place, and equality compares all eleven
 * flags.
 */
data class CameraFeatureFlagState(
    val enableQueuedControlService:         FeatureFlag<Boolean>,
    val enableVideoClips:                   FeatureFlag<Boolean>,
    val enableV2Camera:                     FeatureFlag<Boolean>,
    val enableCryDetection:                 FeatureFlag<Boolean>,
    val enablePictureInPicture:             FeatureFlag<Boolean>,
    val camV1QrCodeErrorCorrectionLevel:    FeatureFlag<ErrorCorrectionLevel>,
    val camV2QrCodeErrorCorrectionLevel:    FeatureFlag<ErrorCorrectionLevel>,
    val camV2IsUsingMemfault:               FeatureFlag<Boolean>,
    val camV1IsUsingMemfault:               FeatureFlag<String>,
    val devAllowShortRoomComfortInterval:   FeatureFlag<Boolean>,
    val devEnableCameraStreamingLogs:       FeatureFlag<Boolean>
) {
    /**
     * In every flag below, activeResultKey is a key of results whose mapped value equals
     * controlValue. For example, "H" maps to ErrorCorrectionLevel.H and "notAllowed" maps to
     * false. Changing one of the two without the other leaves them disagreeing.
     */
    companion object {

        @JvmStatic
        fun initial() = CameraFeatureFlagState(
            enableQueuedControlService              = ENABLE_QUEUED_CONTROL_SERVICE,
            enableVideoClips                        = ENABLE_VIDEO_CLIPS_FLAG,
            enableV2Camera                          = ENABLE_V2_CAMERA_FLAG,
            enableCryDetection                      = ENABLE_CRY_DETECTION_FLAG,
            enablePictureInPicture                  = ENABLE_PICTURE_IN_PICTURE,
            camV1QrCodeErrorCorrectionLevel         = CAM_V1_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
            camV2QrCodeErrorCorrectionLevel         = CAM_V2_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
            camV2IsUsingMemfault                    = CAM_V2_MEMFAULT_OTA_FLAG,
            camV1IsUsingMemfault                    = CAM_V1_MEMFAULT_OTA_FLAG,
            devAllowShortRoomComfortInterval        = DEV_ALLOW_SHORT_ROOM_COMFORT_INTERVAL,
            devEnableCameraStreamingLogs            = DEV_ENABLE_CAMERA_STREAMING_LOGS
        )

        /**
         * Returns the next state for an action and never modifies the state passed in. For a state
         * whose flags were already updated: Subscribe or Refresh returns that same object, Update
         * returns a copy with every flag passed through applyUpdate, and Cleanup drops the updates
         * and returns fresh initial() values.
         */
        @JvmStatic
        fun reduce(action: Action, state: CameraFeatureFlagState): CameraFeatureFlagState {
            // Actions that are not a FeatureFlagAction fall to the else branch and get the
            // incoming state back unchanged, so this reducer can safely receive every action the
            // app dispatches.
            return when (action) {
                is FeatureFlagAction -> {
                    // This when is used as a value and has no else branch, so its four branches
                    // must cover every FeatureFlagAction case. Adding a new case to that type
                    // stops this from compiling until a branch is added here.
                    when (action) {
                        is FeatureFlagAction.Subscribe -> state
                        is FeatureFlagAction.Refresh -> state
                        is FeatureFlagAction.Update -> updateFeatureFlagState(action, state)
                        // Cleanup is matched by equality rather than with is, because it is a
                        // single object. It returns initial() instead of the passed state, so
                        // flags changed by earlier updates go back to their defaults; for example,
                        // enableV2Camera returns to its "notEnabled"/false definition.
                        FeatureFlagAction.Cleanup -> initial()
                    }
                }

                else -> state
            }
        }

        /**
         * Hands the same Update action to each of the eleven flags and rebuilds the state from
         * what they return. What a given flag takes from the action is decided inside applyUpdate,
         * so one Update may change several flags at once or none.
         */
        private fun updateFeatureFlagState(action: FeatureFlagAction.Update, state: CameraFeatureFlagState): CameraFeatureFlagState {
            // copy keeps any field not named here at its old value. A flag added to the class but
            // left out of this call would therefore never change on Update, and the compiler would
            // not flag the omission.
            return state.copy(
                enableQueuedControlService              = state.enableQueuedControlService.applyUpdate(action),
                enableVideoClips                        = state.enableVideoClips.applyUpdate(action),
                enableV2Camera                          = state.enableV2Camera.applyUpdate(action),
                enableCryDetection                      = state.enableCryDetection.applyUpdate(action),
                enablePictureInPicture                  = state.enablePictureInPicture.applyUpdate(action),
                camV1QrCodeErrorCorrectionLevel         = state.camV1QrCodeErrorCorrectionLevel.applyUpdate(action),
                camV2QrCodeErrorCorrectionLevel         = state.camV2QrCodeErrorCorrectionLevel.applyUpdate(action),

                camV2IsUsingMemfault                    = state.camV2IsUsingMemfault.applyUpdate(action),
                camV1IsUsingMemfault                    = state.camV1IsUsingMemfault.applyUpdate(action),

                devAllowShortRoomComfortInterval        = state.devAllowShortRoomComfortInterval.applyUpdate(action),

                devEnableCameraStreamingLogs            = state.devEnableCameraStreamingLogs.applyUpdate(action)
            )
        }

        // Define Queued Control Service feature flag
        private val ENABLE_QUEUED_CONTROL_SERVICE = FeatureFlag(
            name                = "Enable Queued Control Service",
            key                 = "android-enable-queued-control-service",
            activeResultKey     = "enabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false
            ),
            controlValue        = true,
            description         = "Enable Camera Queued Control Service."
        )

        // Define Video Clips feature flag
        private val ENABLE_VIDEO_CLIPS_FLAG = FeatureFlag(
            name                = "Enable Video Clips",
            key                 = "android-video-clips",
            activeResultKey     = "notEnabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false
            ),
            controlValue        = false,
            description         = "Enable video clips."
        )

        // Define V2 Camera feature flag
        private val ENABLE_V2_CAMERA_FLAG = FeatureFlag(
            name                = "Enable V2 Camera",
            key                 = "android-camera-v2",
            activeResultKey     = "notEnabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false
            ),
            controlValue        = false,
            description         = "Enable V2 camera registration and features."
        )

        // Define CryDetection feature flag
        private val ENABLE_CRY_DETECTION_FLAG = FeatureFlag(
            name                = "Enable Cry Detection",
            key                 = "android-cry-detection",
            activeResultKey     = "notEnabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false
            ),
            controlValue        = false,
            description         = "Enable Cry Detection notification settings."
        )

        // Define Picture-in-Picture feature flag
        private val ENABLE_PICTURE_IN_PICTURE = FeatureFlag(
            name                = "Enable Picture-in-Picture",
            key                 = "android-picture-in-picture",
            activeResultKey     = "enabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false
            ),
            controlValue        = true,
            description         = "Should PIP be enabled as a feature."
        )

        // Define v1 feature flag: QR code error correction level to include in feature flags
        private val CAM_V1_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG = FeatureFlag(
            name                = "Camera V1 QR Code Correction Level",
            key                 = "android-cam-v1-qr-code-error-correction-level",
            activeResultKey     = "H",
            results             = mapOf(
                "L" to ErrorCorrectionLevel.L,
                "M" to ErrorCorrectionLevel.M,
                "Q" to ErrorCorrectionLevel.Q,
                "H" to ErrorCorrectionLevel.H
            ),
            controlValue        = ErrorCorrectionLevel.H,
            description         = "The QR Code error correction value for v1 Cameras."
        )

        // Define v2 feature flag: QR code error correction level to include in feature flags
        private val CAM_V2_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG = FeatureFlag(
            name                = "Camera V2 QR Code Correction Level",
            key                 = "android-cam-v2-qr-code-error-correction-level",
            activeResultKey     = "H",
            results             = mapOf(
                "L" to ErrorCorrectionLevel.L,
                "M" to ErrorCorrectionLevel.M,
                "Q" to ErrorCorrectionLevel.Q,
                "H" to ErrorCorrectionLevel.H
            ),
            controlValue        = ErrorCorrectionLevel.H,
            description         = "The QR Code error correction value for v2 Cameras."
        )

        // Define Cam v2 update mechanism flag: whether Memfault is used to OTA
        private val CAM_V2_MEMFAULT_OTA_FLAG = FeatureFlag(
            name                = "Cam V2 is using Memfault",
            key                 = "android-camv2-memfault-ota",
            activeResultKey     = "enabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false,
            ),
            controlValue        = true,
            description         = "Cam v2 uses Memfault to OTA."
        )

        // Define Cam v1 firmware update mechanism flag: some firmware update versions will use Memfault, some will not
        private val CAM_V1_MEMFAULT_OTA_FLAG = FeatureFlag(
            name                = "Cam V1 is using Memfault",
            key                 = "android-camv1-memfault-ota",
            activeResultKey     = "4.0.1",
            results             = mapOf(
                "notEnabled"    to "notEnabled",
                "4.0.0"         to "4.0.0",
                "4.0.1"         to "4.0.1",
                "4.1.0"         to "4.1.0"
            ),
            controlValue        = "4.0.1",
            description         = "The minimum fw version that can use Memfault to OTA"
        )

        // Developer fun: allow short room-comfort notification intervals
        private val DEV_ALLOW_SHORT_ROOM_COMFORT_INTERVAL = FeatureFlag(
            name                = "Dev - Allow short room comfort notification intervals.",
            key                 = "dev-AllowShortRoomComfortInterval",
            activeResultKey     = "notAllowed",
            results             = mapOf(
                "allowed"       to true,
                "notAllowed"    to false
            ),
            controlValue        = false,
            description         = "Allow short room comfort intervals. (Dev only; not in Split.)"
        )

        // Developer fun: enable camera streaming logs
        private val DEV_ENABLE_CAMERA_STREAMING_LOGS = FeatureFlag(
            name                = "Dev - Enable camera streaming logs.",
            key                 = "dev-enable-camera-streaming-logs",
            activeResultKey     = "notEnabled",
            results             = mapOf(
                "enabled"       to true,
                "notEnabled"    to false
            ),
            controlValue        = false,
            description         = "Enable camera streaming logs. (Dev only; not in Split.)"
        )

        /**
         * Lists the same eleven default FeatureFlag objects that initial() uses, not the current
         * state, so values set through reduce() never show up here. It must stay below the flag
         * definitions, because companion properties are initialized in the order they are written.
         * A new flag has to be added in four places: the constructor, initial(),
         * updateFeatureFlagState and this list.
         */
        val featureFlags = listOf(
            ENABLE_QUEUED_CONTROL_SERVICE,
            ENABLE_VIDEO_CLIPS_FLAG,
            ENABLE_V2_CAMERA_FLAG,
            ENABLE_CRY_DETECTION_FLAG,
            ENABLE_PICTURE_IN_PICTURE,

            CAM_V1_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,
            CAM_V2_QR_CODE_ERROR_CORRECTION_LEVEL_FLAG,

            CAM_V2_MEMFAULT_OTA_FLAG,
            CAM_V1_MEMFAULT_OTA_FLAG,

            DEV_ALLOW_SHORT_ROOM_COMFORT_INTERVAL,
            DEV_ENABLE_CAMERA_STREAMING_LOGS
        )
    }
}
