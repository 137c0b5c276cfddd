/*
 * Customizes Leanplum push notifications. For NotificationCompat builders it sets the app's small
 * icon. The overload that takes a platform Notification.Builder makes no changes.
 */
package com.galbelia.galbelia

import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.leanplum.LeanplumPushNotificationCustomizer

class PushNotificationCustomizer internal constructor() : LeanplumPushNotificationCustomizer {
    override fun customize(
        builder: Notification.Builder?,
        notificationPayload: Bundle?,
        notificationStyle: Notification.Style?
    ) {
    }

    override fun customize(builder: NotificationCompat.Builder, notificationPayload: Bundle) {
        // The icon is set on the builder passed in, so it applies to the notification being built.
        builder.setSmallIcon(R.drawable.owlet_notif)
    }
}
