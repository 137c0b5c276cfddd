// Stand-in for Leanplum's LeanplumPushRegistrationService: named by the manifest check; fetches the push token.
package com.leanplum;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.Nullable;

public class LeanplumPushRegistrationService extends IntentService {
    public LeanplumPushRegistrationService() {
        super("LeanplumPushRegistrationService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LeanplumCloudMessagingProvider provider = LeanplumPushService.getCloudMessagingProvider();
        if (provider != null) provider.getCurrentRegistrationIdAndUpdateBackend();
    }
}
