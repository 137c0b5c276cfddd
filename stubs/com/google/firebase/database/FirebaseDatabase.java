// Stand-in for Firebase Realtime Database: one in-memory tree per FirebaseApp; value listeners are told on the main looper.
// As from the server, a listener's first value comes after a round trip, unless an answered listener already holds its path.
// It also does the server's linking the app leaves to it: a child record serviceUsers/{id} is listed under its
// accountKey's accounts/{accountKey}/serviceUserKeys/{id} while it exists, and unlisted when it is deleted; a service
// the REST backend stand-in deletes (removeService) leaves the database with its device and its account's serviceKeys entry;
// the backend's other writes (a registered device's service, a converted device) go to the database that holds the account (serverRead, serverWrite).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.google.firebase.FirebaseApp;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseDatabase {
    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new IdentityHashMap<>();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The server's connection: it answers a listen after a round trip. */
    private static final long ROUND_TRIP_MS = 150;
    private static final ScheduledExecutorService SERVER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "database-server");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private boolean persistenceEnabled;

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;
        /** The server has answered it; until then no value is told. */
        boolean answered;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    @NonNull
    public static FirebaseDatabase getInstance(@NonNull FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseDatabase database = INSTANCES.get(app);
            if (database == null) {
                database = new FirebaseDatabase();
                INSTANCES.put(app, database);
            }
            return database;
        }
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Everything is kept in memory; the flag is only recorded. */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (segment.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + path + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            segments.add(segment);
        }
        return segments;
    }

    synchronized String newPushKey() {
        StringBuilder key = new StringBuilder();
        long time = System.currentTimeMillis();
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        key.append(timeChars);
        for (int i = 0; i < 12; i++) key.append(PUSH_CHARS.charAt(RANDOM.nextInt(64)));
        return key.toString();
    }

    synchronized void write(List<String> path, Object value) {
        boolean child = path.size() == 2 && path.get(0).equals("serviceUsers");
        Object record = child && value == null ? valueAt(path) : value;
        apply(path, value);
        Object account = child && record instanceof Map ? ((Map<?, ?>) record).get("accountKey") : null;
        if (account instanceof String && !((String) account).isEmpty()) {
            apply(List.of("accounts", (String) account, "serviceUserKeys", path.get(1)), value == null ? null : Boolean.TRUE);
        }
    }

    /** The backend's part: deletes an account's service, its device and its link; true if a database held it. */
    public static boolean removeService(String accountId, String serviceId) {
        boolean found = false;
        synchronized (INSTANCES) {
            for (FirebaseDatabase database : INSTANCES.values()) {
                synchronized (database) {
                    Object service = database.valueAt(List.of("services", serviceId));
                    if (service == null) continue;
                    found = true;
                    Object device = service instanceof Map ? ((Map<?, ?>) service).get("deviceKey") : null;
                    database.apply(List.of("accounts", accountId, "serviceKeys", serviceId), null);
                    database.apply(List.of("services", serviceId), null);
                    if (device instanceof String && !((String) device).isEmpty()) database.apply(List.of("devices", (String) device), null);
                }
            }
        }
        return found;
    }

    /** The backend's part: the value at [path] in the database that holds the account, or null. */
    public static Object serverRead(String accountId, String path) {
        synchronized (INSTANCES) {
            for (FirebaseDatabase database : INSTANCES.values()) {
                synchronized (database) {
                    if (database.valueAt(List.of("accounts", accountId)) != null) return database.valueAt(segments(path));
                }
            }
        }
        return null;
    }

    /** The backend's part: writes each path's value in the databases that hold the account; true if one did. */
    public static boolean serverWrite(String accountId, Map<String, Object> updates) {
        boolean found = false;
        synchronized (INSTANCES) {
            for (FirebaseDatabase database : INSTANCES.values()) {
                synchronized (database) {
                    if (database.valueAt(List.of("accounts", accountId)) == null) continue;
                    found = true;
                    for (Map.Entry<String, Object> update : updates.entrySet()) database.write(segments(update.getKey()), ValueMapper.toTree(update.getValue()));
                }
            }
        }
        return found;
    }

    private void apply(List<String> path, Object value) {
        List<Registration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            if (!registration.once && registration.answered && related(registration.path, path)) {
                affected.add(registration);
                before.add(valueAt(registration.path));
            }
        }
        root = replace(root, path, 0, value);
        for (int i = 0; i < affected.size(); i++) {
            Registration registration = affected.get(i);
            Object after = valueAt(registration.path);
            if (!Objects.equals(before.get(i), after)) deliver(registration, after);
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        registrations.add(registration);
        for (Registration held : registrations) {
            if (held.answered && !held.once && held.path.size() <= path.size() && held.path.equals(path.subList(0, held.path.size()))) {
                answer(registration);
                return;
            }
        }
        SERVER.schedule(() -> answer(registration), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void answer(Registration registration) {
        registration.answered = true;
        deliver(registration, valueAt(registration.path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    private void deliver(Registration registration, Object tree) {
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, tree);
        mainHandler.post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) return;
                if (registration.once) registrations.remove(registration);
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    private Object valueAt(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    /** Returns a new node with the value set at path; nodes are never changed in place, so snapshots stay as taken. */
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        Map<String, Object> copy = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        Object child = replace(copy.get(path.get(depth)), path, depth + 1, value);
        if (child == null) copy.remove(path.get(depth));
        else copy.put(path.get(depth), child);
        return copy.isEmpty() ? null : copy;
    }
}
