// Stand-in for the Ayla SDK's AylaAuthProvider: a way to obtain an Ayla authorization.
package com.mitenia.aylasdk.auth;

import com.mitenia.aylasdk.error.AylaError;

public interface AylaAuthProvider {
    void authenticate(AuthProviderListener listener);

    void authenticate(AuthProviderListener listener, String sessionName);

    interface AuthProviderListener {
        void didAuthenticate(AylaAuthorization authorization, boolean isRefresh);

        void didFailAuthentication(AylaError error);
    }
}
