/*
 * Holds one Firebase record of alert history for a dsn: six maps from Long keys to Boolean flags,
 * and an info value worked out from the deprecated type string; all defaults give Firebase its
 * no-argument constructor.
 */
package com.galbelia.owletcore.firebase.objects

import app.state.AccountState
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class ServiceNotificationsHistory @JvmOverloads constructor (
    var id: String = "",
    var dsn: String = "",
    @Deprecated("Do not use unless necessary")
    var type: String = "",
    var lowOxygen: HashMap<Long, Boolean> = hashMapOf(),
    var lowHeartRate: HashMap<Long, Boolean> = hashMapOf(),
    var highHeartRate: HashMap<Long, Boolean> = hashMapOf(),
    var sockOff: HashMap<Long, Boolean> = hashMapOf(),
    var lowIntegrityRead: HashMap<Long, Boolean> = hashMapOf(),
    var sockDisconnected: HashMap<Long, Boolean> = hashMapOf()
) { val info: AccountState
    get() {
        // Recomputed on every read, so a changed type shows at once; DeviceTypeStrings does the
        // mapping.
        return DeviceTypeStrings.toDeviceType(type)
    } }
