// Stand-in for Firebase Remote Config: in-memory, one per FirebaseApp; the values are the defaults set with setDefaultsAsync,
// over which the app's next fetchAndActivate brings the values a run publishes as the console does (putValue).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<FirebaseApp, FirebaseRemoteConfig> INSTANCES = new IdentityHashMap<>();
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");

    /** What a run published, as the console holds it for every app; a fetch hands it out. */
    private static final Map<String, String> PUBLISHED = new HashMap<>();

    /** Values are kept as strings, as the service hands them out. */
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    /** The run's part: publishes a value under [key], as the console does; apps take it at their next fetchAndActivate. */
    public static void putValue(@NonNull String key, @NonNull Object value) {
        synchronized (PUBLISHED) {
            PUBLISHED.put(key, String.valueOf(value));
        }
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance(@NonNull FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseRemoteConfig config = INSTANCES.get(app);
            if (config == null) {
                config = new FirebaseRemoteConfig();
                INSTANCES.put(app, config);
            }
            return config;
        }
    }

    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getValue() != null) values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Fetches the published values and makes them the active ones; true when that changed them. */
    @NonNull
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        synchronized (PUBLISHED) {
            fetched = new HashMap<>(PUBLISHED);
        }
        boolean changed = !fetched.equals(activated);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(changed);
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = activated.containsKey(key) ? activated.get(key) : values.get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean getBoolean(@NonNull String key) {
        return TRUE_VALUES.contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }

    public synchronized double getDouble(@NonNull String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
