package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Change DASA settings
 */
class DasaSettingsRequest(private val dasaSettings: DasaMode, tag: Any): BaseRequest(tag) {
    override fun getRequestType(): Int
        = 393447
    override fun getResponseType(): Int
        = 393448
    private var response: SetResultResponse? = null

    /**
     * Complete once the camera's reply has been parsed into a SetResultResponse.
     */
    override fun isComplete(): Boolean? = response != null

    /**
     * Fields are passed in the fixed order AlarmSettingsRequest.parseContent takes them. Reordering them
     * puts values in the wrong slots.
     */
    override fun getData(): ByteArray = IxrilinMessages.AlarmSettingsRequest.parseContent(
            dasaSettings.enableDasa,
            dasaSettings.enableDasaCbr,
            dasaSettings.enableDasaLan,
            dasaSettings.cleanBuffCondition,
            dasaSettings.cleanBuffRatio,
            dasaSettings.adjustmentKeepTime,
            dasaSettings.increaseQualityCond,
            dasaSettings.decreaseRatio,
            dasaSettings.initLevel
    )

    override fun addResponseFromData(data: ByteArray) {
        response = SetResultResponse(data)
    }
}
