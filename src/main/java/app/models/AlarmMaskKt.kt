package app.models

/** True when this alarm bit set has [alarmMask]'s bit(s) (FullScreenAlertManager's call form). */
fun Int.hasAlert(alarmMask: SmartSockDevice.AlarmMask): Boolean = JsonAdapters.hasAlert(this, alarmMask)
