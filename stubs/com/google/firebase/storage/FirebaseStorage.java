// Stand-in for Firebase Storage: in-memory bytes per path, one store per FirebaseApp and bucket; download URLs are file:// copies under the app's cache dir.
package com.google.firebase.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final Map<FirebaseApp, Map<String, FirebaseStorage>> INSTANCES = new IdentityHashMap<>();

    private final FirebaseApp app;
    private final String bucket;
    private final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage(FirebaseApp app, String bucket) {
        this.app = app;
        this.bucket = bucket;
    }

    /** The app's default bucket, named in its options (storageBucket). */
    @NonNull
    public static FirebaseStorage getInstance(@NonNull FirebaseApp app) {
        String bucket = app.getOptions().getStorageBucket();
        return getInstance(app, bucket == null ? "" : "gs://" + bucket);
    }

    @NonNull
    public static FirebaseStorage getInstance(@NonNull FirebaseApp app, @NonNull String url) {
        String bucket = url.startsWith("gs://") ? url.substring(5) : url;
        while (bucket.endsWith("/")) bucket = bucket.substring(0, bucket.length() - 1);
        synchronized (INSTANCES) {
            Map<String, FirebaseStorage> buckets = INSTANCES.computeIfAbsent(app, a -> new HashMap<>());
            FirebaseStorage storage = buckets.get(bucket);
            if (storage == null) {
                storage = new FirebaseStorage(app, bucket);
                buckets.put(bucket, storage);
            }
            return storage;
        }
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return new StorageReference(this, StorageReference.normalize(location));
    }

    FirebaseApp getApp() {
        return app;
    }

    String getBucket() {
        return bucket;
    }

    synchronized void put(String path, byte[] bytes) {
        objects.put(path, bytes.clone());
    }

    @Nullable
    synchronized byte[] get(String path) {
        byte[] bytes = objects.get(path);
        return bytes == null ? null : bytes.clone();
    }
}
