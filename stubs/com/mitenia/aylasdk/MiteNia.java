// Stand-in for the Ayla SDK's core (renamed MiteNia): holds the settings, the login manager and the signed-in sessions.
package com.mitenia.aylasdk;

import androidx.annotation.Nullable;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiteNia {
    private static MiteNia sharedInstance;

    private final AylaSystemSettings systemSettings;
    private final AylaLoginManager loginManager = new AylaLoginManager();
    private final Map<String, AylaSessionManager> sessions = new HashMap<>();
    private final Gson gson = new Gson();

    private MiteNia(AylaSystemSettings systemSettings) {
        this.systemSettings = systemSettings;
    }

    public static synchronized void initialize(AylaSystemSettings settings) {
        sharedInstance = new MiteNia(settings);
    }

    public static synchronized MiteNia sharedInstance() {
        return sharedInstance;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public AylaLoginManager getLoginManager() {
        return loginManager;
    }

    public AylaSystemSettings getSystemSettings() {
        return systemSettings;
    }

    public Gson getGson() {
        return gson;
    }

    @Nullable
    public synchronized AylaSessionManager getSessionManager(String sessionName) {
        return sessions.get(sessionName);
    }

    synchronized void addSession(AylaSessionManager session) {
        sessions.put(session.getSessionName(), session);
    }

    synchronized List<AylaSessionManager> getSessions() {
        return new ArrayList<>(sessions.values());
    }

    synchronized void removeSession(AylaSessionManager session) {
        sessions.remove(session.getSessionName(), session);
    }

    /** Polling resumes with the app; the cloud tells the listeners of each change here, so there is nothing to poll. */
    public void onResume() {
    }

    public void onPause() {
    }
}
