// Stand-in for the Ayla SDK's CachedAuthProvider: signs in again with the last authorization, kept in shared preferences.
package com.mitenia.aylasdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.Nullable;

/**
 * Stores an authorization in private shared preferences, or clears them for a null authorization
 * or access token; getCachedProvider gives null when no access token is stored, and authenticate
 * hands back the stored authorization at once as a refresh, whatever the session name.
 */
public class CachedAuthProvider extends BaseAuthProvider {
    private static final String PREFERENCES = "com.mitenia.aylasdk.auth.cached";

    private final AylaAuthorization authorization;

    private CachedAuthProvider(AylaAuthorization authorization) {
        this.authorization = authorization;
    }

    @Nullable
    public static CachedAuthProvider getCachedProvider(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String accessToken = preferences.getString("access_token", null);
        if (accessToken == null) return null;
        return new CachedAuthProvider(new AylaAuthorization(accessToken,
                preferences.getString("refresh_token", null), preferences.getLong("expires_in", 0)));
    }

    public static void cacheAuthorization(Context context, AylaAuthorization authorization) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (authorization == null || authorization.getAccessToken() == null) editor.clear();
        else editor.putString("access_token", authorization.getAccessToken())
                .putString("refresh_token", authorization.getRefreshToken())
                .putLong("expires_in", authorization.getExpiresIn());
        editor.apply();
    }

    @Override
    public void authenticate(AuthProviderListener listener) {
        listener.didAuthenticate(authorization, true);
    }

    @Override
    public void authenticate(AuthProviderListener listener, String sessionName) {
        authenticate(listener);
    }
}
