/*
 * Maps each camera status to the string resource shown for it; statusToCameraState chooses the
 * value. AuthError shows the wrong-password text.
 */
package app.util

import com.galbelia.galbelia.R

@Suppress("unused")
enum class CameraStatus(
    val stringID: Int
) {
    Connecting(R.string.connecting),
    ConnectingToCamera(R.string.connecting_to_camera),
    DisconnectedFromWiFi(R.string.disconnected_from_wifi),
    CantDisplayVideo(R.string.cannot_display_video),
    AuthError(R.string.wrong_password),
    ReceivingVideoFootage(R.string.receiving_video_footage),
    LoadingVideoStream(R.string.loading),
    NoInternetConnection(R.string.camera_no_internet_connection),
}
