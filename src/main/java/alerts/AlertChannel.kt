package alerts

import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.NotificationManager.IMPORTANCE_LOW
import com.galbelia.galbelia.R

/**
 * The app's notification channels: the channel id, its importance and the raw sound resource its
 * alerts play (null: the system's default sound). The push service picks Red for "alarm",
 * Yellow for "hush" and Fuchsia for "three_tone_chirp" sounds.
 */
enum class AlertChannel(val channelId: String, val importance: Int, val sound: Int? = null) {
    HighAlert("high_alert", IMPORTANCE_HIGH, R.raw.alert_high),
    MediumAlert("medium_alert", IMPORTANCE_HIGH, R.raw.alert_medium),
    LowAlert("low_alert", IMPORTANCE_DEFAULT, R.raw.alert_low),
    Red("red_alert", IMPORTANCE_HIGH, R.raw.tone_alarm),
    Yellow("yellow_alert", IMPORTANCE_HIGH, R.raw.hush_little_song),
    Fuchsia("fuchsia_alert", IMPORTANCE_HIGH, R.raw.three_tone_chirp),
    System("system", IMPORTANCE_DEFAULT),
    Default("default", IMPORTANCE_DEFAULT),
    Marketing("marketing", IMPORTANCE_DEFAULT),
    BackgroundAudio("background_audio", IMPORTANCE_LOW),
}
