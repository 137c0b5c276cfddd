/*
 * Contract for issuing start-video and stop-video requests.
 */
package camera.video

interface VideoRequestSink {
    fun sendStartVideoRequest()
    fun sendStopVideoRequest()
}
