/*
 * Builds notification channels and builders for alerts and for background camera audio.
 * createChannel registers a channel from an AlertChannel, with alarm-usage sound and vibration
 * unless vibrate is false. buildAlertNotification builds a max-priority alert on that channel's
 * id. buildPlaybackNotification builds a custom-layout notification whose buttons send PLAY, PAUSE
 * or STOP to BackgroundAudioService. Both builders are returned unbuilt, so callers can still
 * change them before posting.
 */
package alerts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.galbelia.galbelia.R
import com.galbelia.galbelia.backgroundaudio.BackgroundAudioService
import app.util.resolveColor

fun Context.createChannel(
    notificationManager: NotificationManager,
    name: String,
    description: String,
    notificationChannel: AlertChannel,
    vibrate: Boolean = true
) {
    // Channels exist only from API 26. On older versions nothing is registered here, and the
    // builder's own sound and priority apply instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel =
            NotificationChannel(
                notificationChannel.channelId,
                name,
                notificationChannel.importance,
            )
        channel.description = description
        if (vibrate) {
            channel.enableVibration(true)
            // Android reads this as alternating wait and vibrate durations in milliseconds,
            // starting with a wait.
            channel.vibrationPattern = longArrayOf(100, 500, 250, 500, 100)
            // The sound is a raw resource addressed by package name and numeric id. A channel
            // without a sound keeps the system default.
            notificationChannel.sound?.let { sound ->
                channel.setSound(
                    Uri.parse("android.resource://$packageName/${sound.toInt()}"),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build()
                )
            }
        } else {
            channel.enableVibration(false)
            // A single zero entry gives no vibration time at all.
            channel.vibrationPattern = longArrayOf(0)
        }
        notificationManager.createNotificationChannel(channel)
    }
}

fun buildPlaybackNotification(
    context: Context,
    cameraName: String,
    channelId: String,
    audioOn: Boolean
): NotificationCompat.Builder {
    val views = RemoteViews(context.packageName, R.layout.notification_small)

    val playIntent =
        Intent(context, BackgroundAudioService::class.java)
            .apply {
                 // The button toggles: while audio is on it asks the service to pause, otherwise
                 // to play.
                 action = if (audioOn) "PAUSE" else "PLAY"
            }
    val playPendingIntent =
        PendingIntent.getService(
            context,
            0,
            playIntent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
        )
    val stopIntent = Intent(context, BackgroundAudioService::class.java).setAction("STOP")
    // Both service PendingIntents use request code 0, but their different actions keep them
    // distinct, so each button fires its own action.
    val stopPendingIntent =
        PendingIntent.getService(context, 0, stopIntent, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)

    views.setOnClickPendingIntent(R.id.notification_play, playPendingIntent)
    views.setOnClickPendingIntent(R.id.notification_stop, stopPendingIntent)
    views.setImageViewResource(
        R.id.notification_play,
        if (audioOn) R.drawable.ic_pause_button else R.drawable.ic_play_button
    )
    views.setTextViewText(R.id.notification_title, cameraName)

    return NotificationCompat.Builder(context, channelId)
        .setSubText(context.getText(R.string.cam_notification_background_audio))
        .setSmallIcon(R.drawable.owlet_notif)
        .setCustomContentView(views)
        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        .setOnlyAlertOnce(true)
}

fun buildAlertNotification(
    context: Context,
    title: String?,
    description: String,
    channel: AlertChannel,
    resultPendingIntent: PendingIntent?,
    @DrawableRes icon: Int = R.drawable.owlet_notif,
    @ColorRes iconColor: Int = R.color.primary_text_light
): NotificationCompat.Builder {
    val builder = NotificationCompat.Builder(
        context,
        channel.channelId
    )
    builder.setContentTitle(title)
    builder.setSmallIcon(icon)
    builder.setContentText(description)
    builder.setContentIntent(resultPendingIntent)
    builder.setAutoCancel(true)
    builder.setStyle(NotificationCompat.BigTextStyle().bigText(description))
    builder.priority = NotificationCompat.PRIORITY_MAX
    builder.color = context.resolveColor(iconColor, context.theme)
    // Uses the same sound resource as the channel, on the alarm stream, for versions where the
    // builder's sound is honoured.
    channel.sound?.let {
        builder.setSound(
            Uri.parse("android.resource://${context.packageName}/${it.toInt()}"),
            AudioManager.STREAM_ALARM
        )
    }
    return builder
}
