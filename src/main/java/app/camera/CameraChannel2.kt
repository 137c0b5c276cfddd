/*
 * Declares the camera-channel contract on top of the imported dispatcher. It pairs a live camera
 * with commands for audio, video, the speaker, the status light, detection notifications, video
 * resolution and background firmware updates, plus a hook that reports changed camera properties.
 */
package app.camera

import app.camera.Channel2 as Dispatcher
import camera.CameraEvent
import camera.EventType
import camera.LiveCamera
import camera.NotificationSettings
import camera.PowerState
import camera.UpdateMode
import camera.VideoQuality

interface CameraChannel2 : Dispatcher {
    fun enableSpeaker(state: PowerState)
    val camera: LiveCamera
    fun getSettings()
    fun muteAudio(on: PowerState)
    fun propertyUpdated(property: CameraEvent)
    fun startOTAInBackground()
    fun toggleNotificationSettings(type: EventType, state: PowerState)
    fun turnAudio(on: PowerState)
    fun turnNotificationSetting(
        type: EventType,
        on: PowerState,
        settings: NotificationSettings
    )

    fun turnStatusLight(lightOn: PowerState)
    fun turnVideo(on: PowerState)
    fun turnVideoResolution(dasaMode: UpdateMode, resolution: VideoQuality)
}
