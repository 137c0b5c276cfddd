// Stand-in for the Ayla SDK's AylaSessionManager: a signed-in session with its device manager (the cloud's devices); shutting down closes it.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a session's name, authorization and device manager; shutDown removes the session from the
 * shared core, pauses polling and tells each listener it closed without error, then returns the
 * request built by AylaAPIRequest.answer.
 */
public class AylaSessionManager {
    private final String sessionName;
    private final AylaAuthorization authorization;
    private final AylaDeviceManager deviceManager = new AylaDeviceManager();
    private final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();

    public interface SessionManagerListener {
        void sessionClosed(String sessionName, AylaError error);

        void authorizationRefreshed(String sessionName, AylaAuthorization authorization);
    }

    AylaSessionManager(String sessionName, AylaAuthorization authorization) {
        this.sessionName = sessionName;
        this.authorization = authorization;
    }

    String getSessionName() {
        return sessionName;
    }

    public AylaDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void addListener(SessionManagerListener listener) {
        listeners.add(listener);
    }

    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> shutDown(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                 ErrorListener errorListener) {
        MiteNia.sharedInstance().removeSession(this);
        deviceManager.stopPolling();
        for (SessionManagerListener listener : listeners) listener.sessionClosed(sessionName, null);
        return AylaAPIRequest.answer("shutDown", new AylaAPIRequest.EmptyResponse(), successListener, errorListener);
    }
}
