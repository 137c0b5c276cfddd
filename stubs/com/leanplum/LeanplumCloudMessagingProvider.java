// Stand-in for Leanplum's LeanplumCloudMessagingProvider: the push-token source, which keeps the last token in shared preferences.
package com.leanplum;

import android.content.Context;

public abstract class LeanplumCloudMessagingProvider {
    private static final String PREFERENCES = "__leanplum_push__";
    private static final String REGISTRATION_ID = "registration_id";

    public abstract String getRegistrationId();

    public abstract void getCurrentRegistrationIdAndUpdateBackend();

    public abstract boolean isInitialized();

    public abstract boolean isManifestSetup();

    public abstract void unregister();

    /** Stores the token; there is no backend to send it to. */
    public void onRegistrationIdReceived(Context context, String registrationId) {
        if (context == null || registrationId == null) return;
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, registrationId).apply();
    }

    public String getStoredRegistrationPreferences(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, null);
    }
}
