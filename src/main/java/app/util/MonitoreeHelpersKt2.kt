/*
 * Derives per-account and per-monitoree answers from the app state database: it links devices,
 * services and monitorees by matching keys, and scans notification-history maps for alerts near a
 * given time. Every alert function reads through getNotificationsHistory, which keeps only the
 * monitoree's histories that pass the version check. Each history map key is treated as epoch
 * seconds, multiplied by 1000 and compared with a millisecond window. The event functions collect
 * every hit, while the status functions reduce hits to one AlertTypeWithDate, using AlertType.NONE
 * at epoch zero when nothing matches.
 */
package app.util

import app.history.TimeRange
import app.network.getDayOfMonth
import app.network.toEndOfMonth
import app.network.toStartOfMonth
import app.state.AccountState
import app.state.AppState as Database2
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getServiceUserKey
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import java.util.Calendar
import java.util.Date
import sock.state.AlertType
import sock.state.AlertTypeWithDate

/**
 * Only the first account in the accounts map is considered, and having no account gives false.
 * When service-user keys exist, the answer depends on monitorees alone and the sensor service keys
 * are not consulted.
 */
fun Database2.hasActiveServices(): Boolean {
    val account = accountState.accounts.values.firstOrNull() ?: return false
    val smartServicesIds = account.serviceUserKeys
    val ssSensorServices = account.serviceKeys
    // Bail out if account has no services
    if (smartServicesIds.size <= 0 && ssSensorServices.size <= 0) {
        return true
    }
    if (smartServicesIds.size > 0) {
        if (monitorees.size > 0) {
            return true
        }
    } else if (ssSensorServices.size > 0) {
        // Account only has sensor services; treat it as active once any device exists
        if (devices.size > 0) {
            return true
        }
    }
    return false
}

/**
 * Returns the first device, in map iteration order, whose dsn equals the argument; null entries
 * are skipped by the safe call, and no match gives null.
 */
fun Database2.findDeviceByDsn(dsn: String): Reference.Device? {
    return devices.values.firstOrNull { it?.dsn == dsn }
}

/**
 * Resolves the dsn to a device as findDeviceByDsn does, then to the service whose deviceKey equals
 * that device's id; null when either step finds nothing.
 */
fun Database2.findServiceByDsn(dsn: String): Reference.Service? {
    return devices.values.firstOrNull { it?.dsn == dsn }?.let { findServiceForDevice(it) }
}

/**
 * Follows device to service to monitoree; a missing service leaves both service and monitoree null
 * in the bundle, while a missing monitoree leaves only that field null.
 */
fun Database2.getDeviceBundle(device: Reference.Device): AssociatedDevice {
    val associatedService = this.findServiceForDevice(device)
    val associatedMonitoree = associatedService?.let { this.findMonitoreeByServiceKey(it.id) }
    return AssociatedDevice(device, associatedMonitoree, associatedService)
}

/**
 * A null key returns null at once; otherwise the service is looked up by key and the first
 * monitoree whose id equals that service's user key is returned.
 */
fun Database2.findMonitoreeByServiceKey(serviceKey: String?): Reference.Monitoree? {
    serviceKey ?: return null
    val service = services[serviceKey]
    return monitorees.values.firstOrNull { service?.getServiceUserKey() == it.id }
}

/**
 * Looks the device up directly by its map key rather than scanning, then finds its service through
 * findServiceForDevice.
 */
fun Database2.findServiceByDeviceKey(deviceKey: String): Reference.Service? {
    return devices[deviceKey]?.let { findServiceForDevice(it) }
}

/**
 * Returns null when the query itself yields null or when no listed service has a matching type.
 */
fun Database2.findSmartSockService(monitoreeID: String?) : Reference.Service? {
    // Only SmartSock, SmartSock3 and PrileNix services are picked. The first match in list order
    // wins.
    return ServiceQueries.findSmartSockServicesForMonitoree(this, monitoreeID)?.firstOrNull() {
        when (it.getServiceType()) {
            is ServiceType.SmartSock, is ServiceType.SmartSock3, is ServiceType.PrileNix -> true
            else -> false
        }
    }
}

/**
 * Matches the service's deviceKey against the device id; if several services point at one device,
 * the first in map iteration order wins.
 */
fun Database2.findServiceForDevice(device: Reference.Device): Reference.Service? {
    return services.values.firstOrNull { it.deviceKey == device.id }
}

/**
 * Returns the day-of-month numbers on which any high heart rate, low heart rate or low oxygen
 * notification falls within the month containing date.
 */
fun Database2.getHeartRateHours(date: Date, monitoree: Reference.Monitoree?): HashSet<Int> {
    // All three maps merge into one, so a timestamp present in more than one of them counts once;
    // every key must be a Number or the cast below throws.
    val notificationLowHeartRate = HashMap<Any, Any>()
    getNotificationsHistory(monitoree).forEach { notificationsHistory ->
        with(notificationsHistory) {
            notificationLowHeartRate.putAll(highHeartRate)
            notificationLowHeartRate.putAll(lowHeartRate)
            notificationLowHeartRate.putAll(lowOxygen)
        }
    }

    val startOfMonth = date.toStartOfMonth().time
    val endOfMonth = date.toEndOfMonth().time

    val filtered = HashSet<Int>()
    notificationLowHeartRate.keys.forEach {
        val number = it as Number
        val ts = number.toLong() * 1000

        // Both bounds are inclusive. For example, a key of 90 becomes 90000 ms, and it is kept
        // only if that instant lies between the month's start and end.
        if (startOfMonth <= ts && ts <= endOfMonth) {
            val dayOfMonth = Date(ts).getDayOfMonth()
            filtered.add(dayOfMonth)
        }
    }
    return filtered
}

/**
 * Takes the first event from getLowOxygenEvents, whose order follows HashMap keys rather than
 * time, or returns NONE at epoch zero when the window is empty.
 */
fun Database2.getLowOxygenStatus(
    timeRange: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): AlertTypeWithDate {
    return getLowOxygenEvents(timeRange, date, monitoree).firstOrNull()
        ?: AlertTypeWithDate(
            AlertType.NONE,
            Date(0L)
        )
}

fun Database2.getLowOxygenEvents(
    timeRange: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): List<AlertTypeWithDate> {
    val notificationLowOxygen = HashMap<Any, Any>()
    getNotificationsHistory(monitoree).forEach {
        notificationLowOxygen.putAll(it.lowOxygen)
    }
    val lowEvents = mutableListOf<AlertTypeWithDate>()
    // The window is centred on date with half the range on each side. For example, a range of
    // 3,600,000 ms runs from date minus 1,800,000 to date plus 1,800,000, and both ends are
    // inclusive.
    val lowEpoch = date.time - timeRange.timeRangeInMillis / 2
    val highEpoch = date.time + timeRange.timeRangeInMillis / 2

    notificationLowOxygen.keys.forEach {
        val number = it as Number
        val timestamp = number.toLong() * 1000L
        if (lowEpoch <= timestamp && timestamp <= highEpoch) {
            lowEvents.add(AlertTypeWithDate(AlertType.LOW, Date(timestamp)))
        }
    }

    return lowEvents
}

fun Database2.getLowOxygenStatusAt(date: Date, monitoree: Reference.Monitoree?): AlertTypeWithDate {
    // Moves date to minute 30 of its hour, keeping seconds and milliseconds, so the window below
    // is centred on the middle of that hour; for example, 14:05:10 becomes 14:30:10.
    val date = Calendar.getInstance().apply {
        time = date
        set(Calendar.MINUTE, 30)
    }.time
    val notificationLowOxygen = HashMap<Any, Any>()
    getNotificationsHistory(monitoree).forEach {
        notificationLowOxygen.putAll(it.lowOxygen)
    }
    val timeRangeInMillis = TimeRange.ONE_HOUR.timeRangeInMillis
    val lowEpoch = date.time - timeRangeInMillis / 2
    val highEpoch = date.time + timeRangeInMillis / 2
    // The return inside this inline forEach exits the whole function, so the first key in HashMap
    // order that falls inside the window supplies the timestamp.
    notificationLowOxygen.keys.forEach {
        val number = it as Number
        val currentTimestamp = number.toLong() * 1000L
        if (lowEpoch <= currentTimestamp && currentTimestamp <= highEpoch) {
            return AlertTypeWithDate(AlertType.LOW, Date(currentTimestamp))
        }
    }
    return AlertTypeWithDate(AlertType.NONE, Date(0L))
}


/**
 * Lists low heart rate hits before high ones, each with its own timestamp; within each group the
 * order follows HashMap keys. The window is built as in getLowOxygenEvents.
 */
fun Database2.getHeartRateEvents(
    range: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): List<AlertTypeWithDate> {
    val lowHeartRate = HashMap<Any, Any>()
    val highHeartRate = HashMap<Any, Any>()
    getNotificationsHistory(monitoree).forEach {
        lowHeartRate.putAll(it.lowHeartRate)
        highHeartRate.putAll(it.highHeartRate)
    }

    val alerts = mutableListOf<AlertTypeWithDate>()
    val lowEpoch = date.time - range.timeRangeInMillis / 2
    val highEpoch = date.time + range.timeRangeInMillis / 2

    lowHeartRate.keys.forEach {
        val number = it as Number
        val timestamp = number.toLong() * 1000L
        if (timestamp in (lowEpoch..highEpoch)) {
            alerts.add(AlertTypeWithDate(AlertType.LOW, Date(timestamp)))
        }
    }
    highHeartRate.keys.forEach {
        val number = it as Number
        val timestamp = number.toLong() * 1000L
        if (timestamp in (lowEpoch..highEpoch)) {
            alerts.add(AlertTypeWithDate(AlertType.HIGH, Date(timestamp)))
        }
    }
    return alerts
}

/**
 * When both kinds occur, the result is HIGH_AND_LOW, dated at the first high event in the list;
 * otherwise it is the first low or high event, or NONE at epoch zero.
 */
fun Database2.getHeartRateStatus(
    range: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): AlertTypeWithDate {
    val events = getHeartRateEvents(range, date, monitoree)
    val low = events.firstOrNull { it.alertType == AlertType.LOW }
    val high = events.firstOrNull { it.alertType == AlertType.HIGH }
    return if (low != null && high != null) {
        AlertTypeWithDate(AlertType.HIGH_AND_LOW, high.date)
    } else {
        low ?: high ?: AlertTypeWithDate(AlertType.NONE, Date(0L))
    }
}

/**
 * Uses the same hour-centred window as getLowOxygenStatusAt but records every hit.
 * collisionTimestamp ends at the last matching key visited, and because the high loop runs second,
 * a high hit sets the date whenever one exists.
 */
fun Database2.getHeartRateStatusAt(date: Date, monitoree: Reference.Monitoree?): AlertTypeWithDate {
    val date = Calendar.getInstance().apply {
        time = date
        set(Calendar.MINUTE, 30)
    }.time
    val notificationLowHeartRate = HashMap<Any, Any>()
    val notificationHighHeartRate = HashMap<Any, Any>()
    getNotificationsHistory(monitoree).forEach {
        notificationLowHeartRate.putAll(it.lowHeartRate)
        notificationHighHeartRate.putAll(it.highHeartRate)
    }

    var low = false
    var high = false
    var collisionTimestamp = 0L
    val timeRangeInMillis = TimeRange.ONE_HOUR.timeRangeInMillis
    val lowEpoch = date.time - timeRangeInMillis / 2
    val highEpoch = date.time + timeRangeInMillis / 2
    notificationLowHeartRate.keys.forEach {
        val number = it as Number
        val timestamp = number.toLong() * 1000L
        if (timestamp in (lowEpoch..highEpoch)) {
            collisionTimestamp = timestamp
            low = true
        }
    }
    notificationHighHeartRate.keys.forEach {
        val number = it as Number
        val timestamp = number.toLong() * 1000L
        if (timestamp in (lowEpoch..highEpoch)) {
            collisionTimestamp = timestamp
            high = true
        }
    }
    return if (low && high) {
        AlertTypeWithDate(AlertType.HIGH_AND_LOW, Date(collisionTimestamp))
    } else if (low) {
        AlertTypeWithDate(AlertType.LOW, Date(collisionTimestamp))
    } else if (high) {
        AlertTypeWithDate(AlertType.HIGH, Date(collisionTimestamp))
    } else {
        AlertTypeWithDate(AlertType.NONE, Date(0L))
    }
}

/**
 * Looks up the monitoree's history by id, returning an empty list when the entry or its service
 * map is missing. A history is kept only when its info is an ApiVersionState whose
 * chooseThreeWay(true, true, false) yields true; null or other info is dropped.
 */
private fun Database2.getNotificationsHistory(monitoree: Reference.Monitoree?): List<ServiceNotificationsHistory> {
    return this.notificationsHistory[monitoree?.id]?.serviceNotificationsHistory?.values?.filter {
        it.info?.let {
            when (it) {
                is AccountState.ApiVersionState -> {
                    it.chooseThreeWay(true, true, false)
                }
                else -> false
            }
        } ?: false
    }.orEmpty()
}

// Plain-function forms of the selectors above, as the screens that pass the database first call
// them.
@JvmName("findMonitoreeByServiceKeyIn")
fun findMonitoreeByServiceKey(database: Database2, serviceKey: String?): Reference.Monitoree? = database.findMonitoreeByServiceKey(serviceKey)

/**
 * Each JvmName gives a plain function its own JVM name. The extension of the same name compiles to
 * a static method taking the database first, so without it both would have an identical signature
 * in this file's class.
 */
@JvmName("findDeviceByDsnIn")
fun findDeviceByDsn(database: Database2, dsn: String): Reference.Device? = database.findDeviceByDsn(dsn)

@JvmName("findServiceByDsnIn")
fun findServiceByDsn(database: Database2, dsn: String): Reference.Service? = database.findServiceByDsn(dsn)

@JvmName("findServiceByDeviceKeyIn")
fun findServiceByDeviceKey(database: Database2, deviceKey: String): Reference.Service? = database.findServiceByDeviceKey(deviceKey)

@JvmName("getLowOxygenStatusIn")
fun getLowOxygenStatus(user: Database2, historyTimeRange: TimeRange, calendarDate: Date, monitoree: Reference.Monitoree?): AlertTypeWithDate =
    user.getLowOxygenStatus(historyTimeRange, calendarDate, monitoree)

@JvmName("getLowOxygenEventsIn")
fun getLowOxygenEvents(user: Database2, historyTimeRange: TimeRange, calendarDate: Date, monitoree: Reference.Monitoree?): List<AlertTypeWithDate> =
    user.getLowOxygenEvents(historyTimeRange, calendarDate, monitoree)

@JvmName("getHeartRateStatusIn")
fun getHeartRateStatus(user: Database2, historyTimeRange: TimeRange, calendarDate: Date, monitoree: Reference.Monitoree?): AlertTypeWithDate =
    user.getHeartRateStatus(historyTimeRange, calendarDate, monitoree)

@JvmName("getHeartRateEventsIn")
fun getHeartRateEvents(user: Database2, historyTimeRange: TimeRange, calendarDate: Date, monitoree: Reference.Monitoree?): List<AlertTypeWithDate> =
    user.getHeartRateEvents(historyTimeRange, calendarDate, monitoree)
