package alerts

/**
 * Plays the in-app alert sounds, one at a time, and stops them (implemented by AlertSoundPlayer).
 * The presenters' names pick a sound by alert kind: vitals = high, connection and sock status =
 * medium, low battery = low (the red/yellow/blue push channels), notification = three-tone chirp.
 */
interface AlertAudioPlayer {
    fun playAlarm()
    fun playAlertHigh()
    fun playAlertLow()
    fun playAlertMedium()
    fun playHushLittleSong()
    fun playThreeToneChirp()
    fun stopSound()

    fun playVitalsAlarm() = playAlertHigh()
    fun playConnectionAlarm() = playAlertMedium()
    fun playSockStatusSound() = playAlertMedium()
    fun playLowBatteryAlarm() = playAlertLow()
    fun playNotificationSound() = playThreeToneChirp()
    fun stopAudio() = stopSound()
}
