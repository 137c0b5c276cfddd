/*
 * Copies selected fields out of a FramePacket once, at construction. Only temperature, resolution
 * and dasaEnabled are readable from outside, and dasaEnabled cannot be reassigned outside the
 * class.
 */
package camera.video

import app.jalretor.FramePacket
import camera.UpdateMode
import camera.VideoQuality

class FrameInfo(frameInfo: FramePacket) {
    private val cameraUtc =  frameInfo.utcTime
    private val audioDb = frameInfo.audioDB
    val temperature = frameInfo.temperature
    private val timestamp = frameInfo.timeStamp
    /**
     * Each alert flag is true only when the packet's method returns 0, so any other value reads as
     * false.
     */
    private val isMotionDetected = frameInfo.isMotionAlert() == 0
    private val isSoundDetected = frameInfo.isAudioAlert() == 0
    private val isAlertActive = frameInfo.isAlarm() == 0
    private val isIFrame = frameInfo.isIFrame()

    val resolution: VideoQuality = frameInfo.resolution
    var dasaEnabled: UpdateMode = frameInfo.dasaEnabled
        private set
}
