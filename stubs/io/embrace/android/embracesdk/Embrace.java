// Stand-in for the Embrace telemetry SDK: no cloud; writes what it is told to logcat under the tag "Embrace".
package io.embrace.android.embracesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import io.embrace.android.embracesdk.network.http.HttpMethod;
import java.util.Map;
import java.util.UUID;

public final class Embrace {
    private static final String TAG = "Embrace";
    private static final Embrace INSTANCE = new Embrace();

    private String deviceId = "";

    private Embrace() {
    }

    public static Embrace getInstance() {
        return INSTANCE;
    }

    /** Gives this install a device id, kept across runs. */
    public synchronized void start(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("io.embrace.android.embracesdk", Context.MODE_PRIVATE);
        deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        Log.i(TAG, "started, device " + deviceId);
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public boolean addSessionProperty(String key, String value, boolean permanent) {
        Log.d(TAG, "session property " + key + " = " + value + (permanent ? " (permanent)" : ""));
        // This stub always returns true and keeps nothing, whatever the key or value, whereas the
        // Embrace SDK stores the property on the session and returns false when it is not added.
        return true;
    }

    public void setUserIdentifier(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public void startEvent(String name, String identifier) {
        startEvent(name, identifier, null);
    }

    public void startEvent(String name, String identifier, Map<String, Object> properties) {
        Log.d(TAG, "start " + name + " " + identifier + " " + properties);
    }

    public void endEvent(String name, String identifier, Map<String, Object> properties) {
        Log.d(TAG, "end " + name + " " + identifier + " " + properties);
    }

    public void logBreadcrumb(String message) {
        Log.d(TAG, "breadcrumb " + message);
    }

    public void logInfo(String message, Map<String, Object> properties) {
        Log.i(TAG, message + " " + properties);
    }

    public void logWarning(String message, Map<String, Object> properties) {
        Log.w(TAG, message + " " + properties);
    }

    public void logError(String message, Map<String, Object> properties) {
        Log.e(TAG, message + " " + properties);
    }

    public void logNetworkCall(String url, HttpMethod method, int statusCode, long startTime, long endTime,
                               long bytesSent, long bytesReceived) {
        Log.d(TAG, method + " " + url + " " + statusCode + " in " + (endTime - startTime) + " ms, "
                + bytesSent + " bytes out, " + bytesReceived + " in");
    }

    public void logNetworkCall(String url, HttpMethod method, int statusCode, long startTime, long endTime,
                               long bytesSent, long bytesReceived, String error) {
        logNetworkCall(url, method, statusCode, startTime, endTime, bytesSent, bytesReceived);
        Log.d(TAG, "  error: " + error);
    }
}
