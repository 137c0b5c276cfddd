/*
 * Posts an alert notification on a given AlertChannel. The channel is registered first, and a
 * launch intent for the splash screen is used when the caller gives none. Posting failures are
 * caught and logged instead of thrown. NotificationPoster forwards to the same extension function.
 */
package alerts

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import com.galbelia.galbelia.R
import com.galbelia.galbelia.SplashActivity
import app.logging3.LogRouter

/**
 * Opens SplashActivity with its parent back stack. Request code 0 with FLAG_UPDATE_CURRENT makes
 * every call refer to the same PendingIntent, updated in place.
 */
private fun Context.createLaunchIntent() =
    Intent(this, SplashActivity::class.java)
        .apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }.let { TaskStackBuilder.create(this).addNextIntentWithParentStack(it) }
        .getPendingIntent(0, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)

fun Context.showNotification(
    title: String?,
    message: String?,
    intent: PendingIntent?,
    channel: AlertChannel
) {
    val nds = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Called on every post. Android creates a channel id once; later calls only refresh its name
    // and description.
    createChannel(
        nds,
        applicationInfo.name ?: "Nestling",
        getString(R.string.channel_description),
        channel
    )

    val nb = buildAlertNotification(
        this,
        title,
        message ?: "",
        channel,
        intent ?: createLaunchIntent()
    )
    try {
        // toInt keeps the low 32 bits of the clock, which may be negative, and % keeps that sign.
        // So ids fall between -9999899 and 10000099.
        val id = (System.currentTimeMillis().toInt() % 10000000) + 100
        nds.notify(
            id,
            nb.build()
        )
    } catch (ex: Exception) {
        // Uses the cause's message when a cause exists, else the exception's own message, and
        // "(none)" if that is null.
        val exceptionCause = (if (ex.cause != null) ex.cause!!.message else ex.message) ?: "(none)"
        LogRouter.logInfo("Sock Push Notification", hashMapOf(
            "Exception Cause" to exceptionCause,
            "Exception Stack Trace" to ex.stackTrace
        ))
    }
}

/**
 * The object form the push service calls.
 */
object NotificationPoster {
    fun showNotification(
        context: Context,
        title: String?,
        message: String?,
        intent: PendingIntent?,
        channel: AlertChannel
    ) = context.showNotification(title, message, intent, channel)
}
