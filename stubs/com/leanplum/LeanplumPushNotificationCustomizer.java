// Stand-in for Leanplum's LeanplumPushNotificationCustomizer: lets the app change a push notification before it is shown.
package com.leanplum;

import android.app.Notification;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

public interface LeanplumPushNotificationCustomizer {
    void customize(NotificationCompat.Builder builder, Bundle notificationPayload);

    void customize(Notification.Builder builder, Bundle notificationPayload, Notification.Style notificationStyle);
}
