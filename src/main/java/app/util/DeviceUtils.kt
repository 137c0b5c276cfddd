/*
 * Adds helpers over the device and service maps. They find a device by its dsn, tell whether a
 * service map differs from an earlier one, and map a device's info to an icon and a name resource.
 * DeviceUtils passes its calls on to the same extension functions.
 */
package app.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.state.AccountState
import app.state.DeviceKey
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getServiceUserKey

/**
 * Returns the first device whose dsn equals the argument, or null if there is none; a null dsn
 * matches a device whose dsn is null.
 */
fun HashMap<String, Reference.Device>.findDeviceByDsn(dsn: String?) = values.find { it.dsn == dsn }

fun HashMap<String, Reference.Service>.servicesChanged(previousServices: HashMap<String, Reference.Service>): Boolean {
    // Starts as true whenever the maps are not equal, so the key check below runs only for maps
    // that compare equal.
    var result = !(this == previousServices && size == previousServices.size)
    if (!result) {
        // A service counts as changed when it is gone or its device or user keys differ
        previousServices.forEach { (key, previousService) ->
            val service = this[key]
            if (service == null
                    || previousService.deviceKey != this[key]?.deviceKey
                    || previousService.getServiceUserKey() != this[key]?.getServiceUserKey()
                    || previousService.serviceUserKeys.size != service.serviceUserKeys.size
            ) {
                result = true
            }
        }
    }
    return result
}


/**
 * Falls back to the v2 sock icon for any info that is neither a V2, V3 nor plan state.
 */
@get:DrawableRes
inline val Reference.Device.drawableId
    get() = when(info) {
        is AccountState.ApiVersionState.V2State -> R.drawable.ic_sock_base_v2_on
        is AccountState.ApiVersionState.V3State -> R.drawable.ic_sock_base_v3_on
        is AccountState.PlanState -> R.drawable.ic_owlet_cam
        else -> R.drawable.ic_sock_base_v2_on
    }

@get:StringRes
inline val Reference.Device.nameId
    get() = when(val info = info) {
        is AccountState.ApiVersionState -> info.chooseThreeWay(
                R.string.device_type_smart_sock_v2,
                R.string.device_type_smart_sock_v3,
                R.string.device_type_smart_sock_vdream
        )
        is AccountState.PlanState -> R.string.device_type_camera
        else -> R.string.device_type_unknown
    }

/**
 * Only the exact string "Online" counts as connected; any other value is disconnected.
 */
fun DeviceKey.connectionState(value: String): WifiStrength =
        if (value == "Online") WifiStrength.Connected else WifiStrength.Disconnected

/**
 * The form in which the device list and the camera view call the functions of this file.
 */
object DeviceUtils {
    fun servicesChanged(services: HashMap<String, Reference.Service>, previousServices: HashMap<String, Reference.Service>): Boolean =
        services.servicesChanged(previousServices)

    fun findDeviceByDsn(devices: HashMap<String, Reference.Device>, dsn: String?) = devices.findDeviceByDsn(dsn)
}
