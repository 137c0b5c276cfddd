// Stand-in for Leanplum's FCM service: hands new push tokens to the Leanplum push-token provider.
package com.leanplum;

import androidx.annotation.NonNull;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class LeanplumPushFirebaseMessagingService extends FirebaseMessagingService {
    public LeanplumPushFirebaseMessagingService() {
    }

    /**
     * This stub ignores every push, unlike Leanplum's service, which shows the notifications it
     * receives.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    @Override
    public void onNewToken(@NonNull String token) {
        LeanplumCloudMessagingProvider provider = LeanplumPushService.getCloudMessagingProvider();
        if (provider != null) provider.onRegistrationIdReceived(getApplicationContext(), token);
    }
}
