/*
 * Shared Moshi adapters for the command, settings and response payloads, plus a bit test for alert
 * flags.
 */
package app.models

import com.galbelia.smartsock.ayla.state.CommandRequest
import com.galbelia.smartsock.ayla.state.CommandResponse
import com.galbelia.smartsock.ayla.state.SettingsRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object JsonAdapters {

    /**
     * Each adapter is built with its own Moshi instance when the object is first used.
     */
    val commandRequestAdapter: JsonAdapter<CommandRequest> = Moshi.Builder().build().adapter(CommandRequest::class.java)
    val settingsRequestAdapter: JsonAdapter<SettingsRequest> = Moshi.Builder().build().adapter(SettingsRequest::class.java)
    val commandResponseAdapter: JsonAdapter<CommandResponse> = Moshi.Builder().build().adapter(CommandResponse::class.java)

    /**
     * Bitwise AND of the flags with the mask. For example, alerts 6 with mask 4 gives 4, so true;
     * with mask 1 it gives 0, so false.
     */
    fun hasAlert(alerts: Int, alertsMask: SmartSockDevice.AlarmMask): Boolean {
        return alerts.and(alertsMask.mask) > 0
    }

}

/** True when this alarm bit set has [alarmMask]'s bit(s) (FullScreenAlertManager's call form). */
fun Int.hasAlert(alarmMask: SmartSockDevice.AlarmMask): Boolean = JsonAdapters.hasAlert(this, alarmMask)
