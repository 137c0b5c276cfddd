/*
 * Gets a child alert from sock data alone; the camera input is null and so DEFAULT, which means
 * the sock's alert is always the result.
 */
package app.camera.debug

import sock.state.SockSessionState

class SockStatusProvider(private val isDreamApp: Boolean) {

  fun getStatus(sock: SockSessionState?, hasHealthNotificationsEnabled: Boolean): ChildAlert {
    return ChildAlert.getStatus(
        sock = sock,
        cam = null,
        isDreamApp = isDreamApp,
        isWellnessAlertFlagEnabled = hasHealthNotificationsEnabled,
    )
  }
}
