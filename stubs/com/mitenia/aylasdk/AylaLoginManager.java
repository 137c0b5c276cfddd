// Stand-in for the Ayla SDK's AylaLoginManager: signs in through an auth provider and opens a session; requests to the user service fail, as no Ayla cloud is reachable.
package com.mitenia.aylasdk;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.mitenia.aylasdk.auth.AylaAuthProvider;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.util.ServiceUrls;

public class AylaLoginManager {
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

    public void sendUserServiceRequest(AylaAPIRequest<?> request) {
        request.deliverErrorLater(new AylaError(AylaError.ErrorType.NetworkError,
                "No Ayla cloud can be reached for " + request.getUrl(), new NoConnectionError()));
    }
}
