// Stand-in for Leanplum's LeanplumPushService: holds the notification customizer and the push-token provider.
package com.leanplum;

import androidx.annotation.Nullable;

public class LeanplumPushService {
    @Nullable
    private static LeanplumPushNotificationCustomizer customizer;
    @Nullable
    private static LeanplumCloudMessagingProvider provider;

    /**
     * This stub only stores the customizer, and no notification here is built with it.
     */
    public static void setCustomizer(LeanplumPushNotificationCustomizer customizer) {
        LeanplumPushService.customizer = customizer;
    }

    static void setCloudMessagingProvider(LeanplumCloudMessagingProvider provider) {
        LeanplumPushService.provider = provider;
    }

    @Nullable
    static LeanplumCloudMessagingProvider getCloudMessagingProvider() {
        return provider;
    }
}
