// Stand-in for Firebase Crashlytics (a cloud crash reporter that can't be reached here): one instance
// that keeps the log lines the app writes, as the real one keeps them for its next report.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
        logs.add(message);
    }
}
