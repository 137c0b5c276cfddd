/*
 * Holds one monitoring or sleep event as an immutable, parcelable record that can be passed
 * between Android components. Only startTime, profileId and eventType must be given; every other
 * field defaults to null or false. startTime and endTime stay as strings, and the extension
 * functions in EventUtils parse them into dates.
 */
package app.sleep.event

import android.os.Parcelable
import app.api.ServiceType2
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event2 constructor(
    val eventTime: LocalDate? = null,
    val startTime: String,

    val endTime: String? = null,
    val isDiscrete: Boolean = false,
    val notes: String? = null,
    val isUserModified: Boolean = false,
    val name: String? = null,
    val profileId: String,
    val profileType: MonitoreeType? = null,
    val serviceId: String? = null,
    val eventType: EventType,
    val serviceType: ServiceType2? = null
): Parcelable {
    /**
     * Sock and camera types use a SERVICE_EVENT_TYPE_ prefix that names the device, while profile
     * sleep and unknown use a plain EVENT_TYPE_ prefix.
     */
    enum class EventType {
        SERVICE_EVENT_TYPE_SOCK_UNSPECIFIED,
        SERVICE_EVENT_TYPE_SOCK_HIGH_HR_ALRT,
        SERVICE_EVENT_TYPE_SOCK_LOW_BATT_ALRT,
        SERVICE_EVENT_TYPE_SOCK_LOW_HR_ALRT,
        SERVICE_EVENT_TYPE_SOCK_LOW_INTEG_READ,
        SERVICE_EVENT_TYPE_SOCK_LOW_OX_ALRT,
        SERVICE_EVENT_TYPE_SOCK_SOCK_DISCON_ALRT,
        SERVICE_EVENT_TYPE_SOCK_SOCK_OFF,
        SERVICE_EVENT_TYPE_CAMERA_UNSPECIFIED,
        SERVICE_EVENT_TYPE_CAMERA_SOUND,
        SERVICE_EVENT_TYPE_CAMERA_MOTION,
        EVENT_TYPE_PROFILE_SLEEP,
        EVENT_TYPE_UNKNOWN,
    }

    /**
     * Prints the label Event rather than the class name Event2, listing every property in
     * constructor order.
     */
    override fun toString(): String {
        return "Event(eventTime=$eventTime, startTime=$startTime, endTime=$endTime, isDiscrete=$isDiscrete, notes=$notes, isUserModified=$isUserModified, name=$name, profileId=$profileId, profileType=$profileType, serviceId=$serviceId, eventType=$eventType, serviceType=$serviceType)"
    }
}
