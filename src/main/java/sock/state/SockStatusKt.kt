/*
 * Any status counts as recording except OTA in progress, base off, offline or turning on, sock off
 * the baby, disconnected, or attached while charging or charged.
 */
package sock.state

val SockStatus.isDeviceRecordingSleepSession: Boolean
  get() = when (this) {
    SockStatus.OTA_IN_PROGRESS,
    SockStatus.BASE_STATION_OFF,
    SockStatus.TURNING_BASE_STATION_ON,
    SockStatus.SOCK_OFF_BABY,
    SockStatus.SOCK_DISCONNECTED_FROM_BASE,
    SockStatus.SOCK_ATTACHED_CHARGING,
    SockStatus.SOCK_ATTACHED_CHARGED,
    SockStatus.BASE_OFFLINE,
    -> false

    else -> true
  }
