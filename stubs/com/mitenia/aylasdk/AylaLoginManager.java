// Stand-in for the Ayla SDK's AylaLoginManager: signs in through an auth provider and opens a session; the user service answers a token sign-in with a fresh authorization.
package com.mitenia.aylasdk;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.mitenia.aylasdk.auth.AylaAuthProvider;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.util.ServiceUrls;
import java.util.UUID;

public class AylaLoginManager {
    /** How long an authorization the user service gives lasts, in seconds (a day). */
    private static final long EXPIRES_IN = 24 * 60 * 60;

    AylaLoginManager() {
    }

    public void signIn(AylaAuthProvider authProvider, String sessionName,
                       Response.Listener<AylaAuthorization> successListener, ErrorListener errorListener) {
        authProvider.authenticate(new AylaAuthProvider.AuthProviderListener() {
            @Override
            public void didAuthenticate(AylaAuthorization authorization, boolean isRefresh) {
                AylaSessionManager session = new AylaSessionManager(sessionName, authorization);
                MiteNia.sharedInstance().addSession(session);
                successListener.onResponse(authorization);
            }

            @Override
            public void didFailAuthentication(AylaError error) {
                errorListener.onErrorResponse(error);
            }
        }, sessionName);
    }

    public String userServiceUrl(String path) {
        return ServiceUrls.getBaseServiceURL(ServiceUrls.CloudService.User) + path;
    }

    /**
     * The user service: a token sign-in (the app's auth provider sends the token it was given)
     * is answered with a fresh authorization; other paths are not served.
     */
    @SuppressWarnings("unchecked")
    public void sendUserServiceRequest(AylaAPIRequest<?> request) {
        if (request.getUrl().endsWith("token_sign_in")) {
            ((AylaAPIRequest<AylaAuthorization>) request).deliverResponseLater(new AylaAuthorization(
                    UUID.randomUUID().toString(), UUID.randomUUID().toString(), EXPIRES_IN));
        } else {
            request.deliverErrorLater(new AylaError(AylaError.ErrorType.NetworkError,
                    "The user service does not serve " + request.getUrl(), new NoConnectionError()));
        }
    }
}
