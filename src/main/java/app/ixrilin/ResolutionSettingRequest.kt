/*
 * Applies a ResolutionPreset, imported here as VideoQuality: its six fields go into a
 * ScheduleRequest payload under 0x600F1, and the 0x600F2 reply is stored privately.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import app.ixrilin.ResolutionPreset as VideoQuality

class ResolutionSettingRequest (
    private val resolution: VideoQuality,
    tag: Any
) : BaseRequest(tag) {

    private var response: ResolutionResultResponse? = null

    override fun addResponseFromData(data: ByteArray) {
        response = ResolutionResultResponse( data )
    }

    override fun getRequestType() : Int {
        return 0x600F1
    }

    override fun getResponseType() : Int {
        return 0x600F2
    }

    override fun getData(): ByteArray {
        // The payload is rebuilt from the preset on every call, and the arguments are positional,
        // so their order must match ScheduleRequest.parseContent.
        return IxrilinMessages.ScheduleRequest.parseContent(
            resolution.width,
            resolution.height,
            resolution.bitrate,
            resolution.encoding,
            resolution.frameRate,
            resolution.intraPeriod
        )
    }

    /**
     * The reply's result code is private, so completion is the only outcome visible.
     */
    override fun isComplete() : Boolean? {
        return response != null
    }
}
